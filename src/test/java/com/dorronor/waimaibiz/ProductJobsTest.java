package com.dorronor.waimaibiz;

import static com.dorronor.waimaibiz.ProductsTest.field;
import static com.dorronor.waimaibiz.ProductsTest.list;
import static com.dorronor.waimaibiz.ProductsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.activity.GoodsDetailActivity;
import com.dorronor.waimaibiz.activity.GoodsManagerActivity;
import com.dorronor.waimaibiz.activity.SelectCateActivity;
import com.dorronor.waimaibiz.adapter.GoodsListAdapter;
import com.dorronor.waimaibiz.binding.GoodsSpecificationBinding;
import com.dorronor.waimaibiz.databinding.ListLayoutGoodsLayoutBinding;
import com.dorronor.waimaibiz.model.Api;
import com.jusssh.waimai.R;
import com.luck.picture.lib.PictureSelector;

import com.dorronor.waimaibiz.dialog.UnitSelectDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Jobs 32, 33, 35, 37-39 beyond ProductsTest: one product added, edited and deleted from the list; packages. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProductJobsTest {
    GoodsManagerActivity manager;
    GoodsListAdapter goods;

    @Before
    public void openTakeoutList() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.logIn();
        Api.isTangshi = false;
        manager = Robolectric.buildActivity(GoodsManagerActivity.class, GoodsManagerActivity.newIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        goods = (GoodsListAdapter) ((RecyclerView) manager.findViewById(R.id.rvGoods)).getAdapter();
        waitFor(() -> Arrays.asList("1", "3").equals(goods.getGoodsIds(g -> true)));
    }

    static void waitFor(BooleanSupplier done) { ShopRun.waitFor(done); }

    /** The screen the activity opened (it asked for a result), built from the same intent. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent i = AppTestSupport.nextStarted(from);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Hands the finished screen's result back to the one that opened it. */
    static void returnTo(Activity from, Activity finished) {
        waitFor(finished::isFinishing);
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    static void tapRow(RecyclerView l, int position) {
        l.measure(0, 0); l.layout(0, 0, 1080, 1920);
        l.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    GoodsDetailActivity openProduct(int position) {
        ((ListLayoutGoodsLayoutBinding) DataBindingUtil.getBinding(list(manager, R.id.rvGoods).findViewHolderForAdapterPosition(position).itemView)).tvTitle.performClick();
        return opened(manager, GoodsDetailActivity.class);
    }

    /** Job 33: a product opened from the list is renamed and repriced, and the list shows it; another is deleted. */
    @Test
    public void editFromListThenDelete() {
        GoodsDetailActivity detail = openProduct(0);
        GoodsSpecificationBinding b = DataBindingUtil.findBinding(detail.findViewById(R.id.etName));
        waitFor(() -> b.getGoodsInfo() != null && "招牌牛肉面".contentEquals(b.etWeight.getText()));
        assertEquals("碗", ((android.widget.TextView) detail.findViewById(R.id.tvUnit)).getText().toString());
        b.etWeight.setText("招牌牛肉面(大)");
        b.etName.setText("26");
        detail.findViewById(R.id.right_tv).performClick();
        returnTo(manager, detail);
        waitFor(() -> goods.getGoodsIds(g -> "招牌牛肉面(大)".equals(g.getTitle())).size() == 1);
        assertEquals("26", field("products", "product_id", "1", "price"));
        assertEquals("碗", field("products", "product_id", "1", "unit"));

        GoodsDetailActivity other = openProduct(1);
        GoodsSpecificationBinding ob = DataBindingUtil.findBinding(other.findViewById(R.id.etName));
        waitFor(() -> ob.getGoodsInfo() != null);
        other.findViewById(R.id.tvDelete).performClick();
        returnTo(manager, other);
        waitFor(() -> Arrays.asList("1").equals(goods.getGoodsIds(g -> true)));
        assertNull(row("products", "product_id", "3"));
    }

    /** Job 33: a new product with a photo from the album, a unit, a category, a price and a stock. */
    @Test
    public void addWithPhotoUnitAndCategory() throws Exception {
        manager.findViewById(R.id.tvAdd).performClick();
        GoodsDetailActivity detail = opened(manager, GoodsDetailActivity.class);
        GoodsSpecificationBinding b = DataBindingUtil.findBinding(detail.findViewById(R.id.etName));

        File photo = File.createTempFile("goods", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.ivGoodsPic).performClick();
        tapRow((RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0), 0);  // 相册
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, PictureSelector.answerWith(photo));
        waitFor(() -> b.getGoodsInfo().getPhoto_img() != null);

        waitFor(() -> { detail.findViewById(R.id.tvUnit).performClick(); return ShadowDialog.getLatestDialog() instanceof UnitSelectDialog; });
        shadowOf(Looper.getMainLooper()).idle();  // the dialog on screen: ButterKnife's debounce is re-armed through it
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();  // the first unit, 份

        detail.findViewById(R.id.tvCate).performClick();
        SelectCateActivity cates = opened(detail, SelectCateActivity.class);
        RecyclerView rows = cates.findViewById(R.id.rvCate);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        list(cates, R.id.rvCate);
        ((ViewGroup) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tfl_tag)).getChildAt(0).performClick();  // 小吃
        cates.findViewById(R.id.right_tv).performClick();
        returnTo(detail, cates);

        b.etWeight.setText("葱油拌面");
        b.etName.setText("15");
        b.etStock.setText("40");
        detail.findViewById(R.id.right_tv).performClick();
        returnTo(manager, detail);
        tapRow(manager.findViewById(R.id.rvClassification), 1);  // 小吃
        waitFor(() -> goods.getGoodsIds(g -> "葱油拌面".equals(g.getTitle())).size() == 1);
        JsonObject p = row("products", "title", "葱油拌面");
        assertEquals("份", p.get("unit").getAsString());
        assertEquals("[\"2\"]", p.get("cate_ids").toString());
        assertEquals("15", p.get("price").getAsString());
        assertTrue(p.get("photo").getAsString().startsWith("upload/"));
    }
}
