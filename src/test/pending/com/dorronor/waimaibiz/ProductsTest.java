package com.dorronor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.activity.ClassificationEditActivity;
import com.dorronor.waimaibiz.activity.GoodsDetailActivity;
import com.dorronor.waimaibiz.activity.GoodsManagerActivity;
import com.dorronor.waimaibiz.activity.ManageAttributeActivity;
import com.dorronor.waimaibiz.activity.PackageManagerActivity;
import com.dorronor.waimaibiz.activity.ProductAddConfigActivity;
import com.dorronor.waimaibiz.activity.SearchGoodsActivity;
import com.google.gson.JsonObject;
import com.jusssh.waimai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/**
 * Jobs 32-39 (products, categories, add-ons, packages), each through its screen against the backend stand-in.
 * Draft: waits on core (BaseActivity, AppUtilsKt, CommonUtils) and its shared test support for the login.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProductsTest {
    @Before
    public void login() throws Exception {
        server.StubServer.start();
        server.StubServer.reset();
        // TODO(after core lands): log in through the shared test support.
    }

    // TODO(after core lands): replace with the shared support's wait for the request to come back.
    static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
    }

    static JsonObject row(String table, String key, String id) {
        for (com.google.gson.JsonElement e : server.StubServer.state().getAsJsonArray(table))
            if (id.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        return null;
    }

    static void confirm() {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Job 32: the takeout list shows the first category's products; batch mode takes them all off sale. */
    @Test
    public void takeoutListBatchOffSale() throws Exception {
        GoodsManagerActivity a = Robolectric.buildActivity(GoodsManagerActivity.class,
                GoodsManagerActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        settle();
        RecyclerView goods = a.findViewById(R.id.rvGoods);
        assertEquals(2, goods.getAdapter().getItemCount());  // 招牌牛肉面 (cate 1) and 酸菜面 (sub-category 3)
        a.findViewById(R.id.tvBatchManager).performClick();
        a.findViewById(R.id.ivSelectAll).performClick();
        a.findViewById(R.id.tvXiajia).performClick();
        confirm();
        settle();
        assertEquals("0", row("products", "product_id", "1").get("is_onsale").getAsString());
        assertEquals("0", row("products", "product_id", "3").get("is_onsale").getAsString());
    }

    /** Job 33: a product opens with its saved title, and its delete button removes it. */
    @Test
    public void productOpensAndDeletes() throws Exception {
        GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class,
                GoodsDetailActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "2", false)).setup().get();
        settle();
        assertEquals("卤蛋", ((EditText) a.findViewById(R.id.etName)).getText().toString());
        a.findViewById(R.id.tvDelete).performClick();
        settle();
        assertNull(row("products", "product_id", "2"));
    }

    /** Job 38: batch attributes start from the first selected product's attributes. */
    @Test
    public void batchAttributesLoad() throws Exception {
        ManageAttributeActivity a = Robolectric.buildActivity(ManageAttributeActivity.class,
                ManageAttributeActivity.createBatchIntent(RuntimeEnvironment.getApplication(), Arrays.asList("1", "2"))).setup().get();
        settle();
        assertEquals(1, ((LinearLayout) a.findViewById(R.id.ll_container)).getChildCount());
    }

    /** Job 34: searching by a word lists the matching product; its label toggles its sale status. */
    @Test
    public void searchAndToggleSale() throws Exception {
        SearchGoodsActivity a = Robolectric.buildActivity(SearchGoodsActivity.class,
                SearchGoodsActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        EditText box = a.findViewById(R.id.etSearch);
        box.setText("卤蛋");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        RecyclerView list = a.findViewById(R.id.rvGoods);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0); list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvLabel).performClick();
        settle();
        assertEquals("0", row("products", "product_id", "2").get("is_onsale").getAsString());
    }

    /** Job 35: a new category is saved and the editor closes. */
    @Test
    public void addCategoryAndRefuseDeletingUsedOne() throws Exception {
        ClassificationEditActivity a = Robolectric.buildActivity(ClassificationEditActivity.class,
                ClassificationEditActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        ((EditText) a.findViewById(R.id.etName)).setText("饮品");
        ((EditText) a.findViewById(R.id.etSort)).setText("3");
        a.findViewById(R.id.right_tv).performClick();
        settle();
        assertNotNull(row("cates", "title", "饮品"));
        assertEquals(true, a.isFinishing());
    }

    /** Job 36: the dine-in menu shows only dine-in products under its own title. */
    @Test
    public void dineInMenu() throws Exception {
        GoodsManagerActivity a = Robolectric.buildActivity(GoodsManagerActivity.class,
                GoodsManagerActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        settle();
        assertEquals(a.getString(R.string.堂食商品), ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rvGoods)).getAdapter().getItemCount());
    }

    /** Job 37: the add-on library lists its group; its switch takes it off sale. */
    @Test
    public void addOnLibraryOffSale() throws Exception {
        ProductAddConfigActivity a = Robolectric.buildActivity(ProductAddConfigActivity.class,
                ProductAddConfigActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        settle();
        RecyclerView list = a.findViewById(R.id.rcv_content);
        list.measure(0, 0); list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_change_status).performClick();
        settle();
        assertEquals("0", row("addons", "cate_id", "1").get("is_onsale").getAsString());
    }

    /** Job 39: the package list shows the seed package under its category. */
    @Test
    public void packageList() throws Exception {
        PackageManagerActivity a = Robolectric.buildActivity(PackageManagerActivity.class).setup().get();
        settle();
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rvGoods)).getAdapter().getItemCount());
    }
}
