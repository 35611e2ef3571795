/*
 * Drives the merchant app's product, category, add-on and package screens end to end under
 * Robolectric, against a server started by AppTestSupport, then checks both the rows the server
 * stored and what the lists show. Each test logs in, builds a list or editor activity, and walks
 * into child screens in the same way each time: it reads the intent the parent started, builds
 * that activity from it, acts on its views, and feeds its result back to the parent. Server
 * replies arrive asynchronously, so the tests poll conditions through ShopRun.waitFor. Stored rows
 * are read with ProductsTest's row and field helpers. The manager and goods fields hold the list
 * screen and its adapter for the current test, so openProduct only works after openTakeoutList has
 * run.
 */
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
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.activity.ClassificationEditActivity;
import com.dorronor.waimaibiz.activity.GoodsDetailActivity;
import com.dorronor.waimaibiz.activity.GoodsManagerActivity;
import com.dorronor.waimaibiz.activity.ManageAttributeActivity;
import com.dorronor.waimaibiz.activity.ManageBatchAddProductActivity;
import com.dorronor.waimaibiz.activity.ManagerClassificationActivity;
import com.dorronor.waimaibiz.activity.PackageDetailActivity;
import com.dorronor.waimaibiz.activity.PackageManagerActivity;
import com.dorronor.waimaibiz.activity.PackageProductGroupManagerActivity;
import com.dorronor.waimaibiz.activity.PackageSelectProductActivity;
import com.dorronor.waimaibiz.activity.ProductAddConfigActivity;
import com.dorronor.waimaibiz.activity.ProductAddManagerActivity;
import com.dorronor.waimaibiz.activity.SelectCateActivity;
import com.dorronor.waimaibiz.activity.SpecificationManagerActivity;
import com.dorronor.waimaibiz.adapter.GoodsListAdapter;
import com.dorronor.waimaibiz.binding.AddProductBinding;
import com.dorronor.waimaibiz.binding.AddProductBinding2;
import com.dorronor.waimaibiz.binding.GoodsDetailBinding;
import com.dorronor.waimaibiz.binding.GoodsSpecificationBinding;
import com.dorronor.waimaibiz.binding.SpecificationBinding;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Product jobs beyond ProductsTest: one product added, edited and deleted from the list; packages. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProductJobsTest {
    /**
     * Set only by openTakeoutList; openProduct and the takeout tests reach the list and its
     * buttons through it, so it is null in the package and category tests.
     */
    GoodsManagerActivity manager;
    /**
     * Adapter of the current screen's rvGoods list; openTakeoutList and openPackages each
     * overwrite it, and the waits compare its ids with what the server should now return.
     */
    GoodsListAdapter goods;

    /**
     * Runs before every test, so each one starts with a running server and a logged-in session.
     */
    @Before
    public void logIn() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.logIn();
    }

    void openTakeoutList() {
        // Api.isTangshi is a static flag shared across tests, so it is set here before the list is
        // built rather than left at whatever an earlier test set.
        Api.isTangshi = false;
        // setup() runs create, start and resume, so the first list request has already been sent
        // when get() returns.
        manager = Robolectric.buildActivity(GoodsManagerActivity.class, GoodsManagerActivity.newIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        goods = (GoodsListAdapter) ((RecyclerView) manager.findViewById(R.id.rvGoods)).getAdapter();
        // Blocks until the seeded list shows products 1 and 3 in that order; later tests rely on
        // this baseline, e.g. openProduct(0) is product 1 and openProduct(1) is product 3.
        waitFor(() -> Arrays.asList("1", "3").equals(goods.getGoodsIds(g -> true)));
    }

    /**
     * A short alias so the lambdas below stay on one line; the polling itself lives in ShopRun.
     */
    static void waitFor(BooleanSupplier done) { ShopRun.waitFor(done); }

    /** The screen the activity opened (it asked for a result), built from the same intent. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent i = AppTestSupport.nextStarted(from);
        // Catches a click that opened a different screen from the one the test expects, before
        // that screen gets built.
        assertEquals(type.getName(), i.getComponent().getClassName());
        // Building from the parent's own intent gives the child every extra the parent put in,
        // such as the product or package to edit.
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Hands the finished screen's result back to the one that opened it. */
    static void returnTo(Activity from, Activity finished) {
        // The result code and data are set when the child finishes, so reading them earlier would
        // hand back an empty result.
        waitFor(finished::isFinishing);
        // Robolectric matches the child's start intent to the request the parent made, so the
        // parent's onActivityResult sees its own request code.
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    static void tapRow(RecyclerView l, int position) {
        // A RecyclerView that has never been laid out has no view holders; measuring it and laying
        // it out at 1080 by 1920 binds the rows that fit in that area.
        l.measure(0, 0); l.layout(0, 0, 1080, 1920);
        // The position must be one of the rows bound in that area, or the holder lookup returns
        // null and the click throws.
        l.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The photo chooser's album entry, answered by the picker with a small JPEG. */
    static void pickPhoto(Activity detail) throws Exception {
        // The picker's answer has to point at a real file on disk, since the editor then uploads
        // it.
        File photo = File.createTempFile("goods", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // Both storage permissions are granted beforehand so the tap leads to the chooser dialog
        // and its picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The picture opens a dialog whose content view's first child is a RecyclerView of
        // sources; row 0 is the album.
        detail.findViewById(R.id.ivGoodsPic).performClick();
        tapRow((RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0), 0);  // 相册
        // The album request is taken from the started activities and answered with RESULT_OK and
        // the photo, through PictureSelector.answerWith.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, PictureSelector.answerWith(photo));
    }

    /** Confirms the wheel dialog the view opens (once its data is there) on its first entry, or steps further down. */
    static void pickInWheel(Activity a, int viewId, int steps) {
        // The click is repeated inside the wait because the wheel dialog only shows once its
        // choices have loaded; a tap before then leaves no UnitSelectDialog showing.
        waitFor(() -> { a.findViewById(viewId).performClick(); return ShadowDialog.getLatestDialog() instanceof UnitSelectDialog && ShadowDialog.getLatestDialog().isShowing(); });
        shadowOf(Looper.getMainLooper()).idle();  // the dialog on screen: ButterKnife's debounce is re-armed through it
        // wv_option is a platform NumberPicker inside the dialog.
        android.widget.NumberPicker wheel = ShadowDialog.getLatestDialog().findViewById(R.id.wv_option);
        // setValueInternal with notify set to true moves the wheel one entry and fires its change
        // listener, as a scroll by the user would; the public setValue does not notify. With steps
        // 3 the wheel ends three entries below the one it opened on.
        for (int i = 0; i < steps; i++) ReflectionHelpers.callInstanceMethod(android.widget.NumberPicker.class, wheel, "setValueInternal", ReflectionHelpers.ClassParameter.from(int.class, wheel.getValue() + 1), ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Confirming reads the wheel's current value, so it has to come after the steps.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * Zero steps keeps the wheel on its first entry.
     */
    static void pickFirstUnit(Activity detail) { pickInWheel(detail, R.id.tvUnit, 0); }  // 份

    /** The category screen from the editor's category row: the first tag of the given row, saved. */
    static void pickCategory(Activity detail, int row) {
        detail.findViewById(R.id.tvCate).performClick();
        pickCategoryOn(detail, row);
    }

    static void pickCategoryOn(Activity detail, int row) {
        // The caller's click has already started the category screen, from a product editor or
        // from the list's batch menu.
        SelectCateActivity cates = opened(detail, SelectCateActivity.class);
        RecyclerView rows = cates.findViewById(R.id.rvCate);
        // Two rows are the seeded top-level categories; row 1 is 小吃, whose id the tests later find
        // stored as 2.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        list(cates, R.id.rvCate);
        ((ViewGroup) rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tfl_tag)).getChildAt(0).performClick();
        // Saving finishes the screen with the ticked tag as its result, which returnTo hands back
        // to the caller.
        cates.findViewById(R.id.right_tv).performClick();
        returnTo(detail, cates);
    }

    /**
     * Clicks the row's title view from its data binding; position 0 is product 1 and position 1 is
     * product 3 in the seeded order.
     */
    GoodsDetailActivity openProduct(int position) {
        ((ListLayoutGoodsLayoutBinding) DataBindingUtil.getBinding(list(manager, R.id.rvGoods).findViewHolderForAdapterPosition(position).itemView)).tvTitle.performClick();
        return opened(manager, GoodsDetailActivity.class);
    }

    /** A product opened from the list is renamed and repriced, and the list shows it; another is deleted. */
    @Test
    public void editFromListThenDelete() {
        openTakeoutList();
        GoodsDetailActivity detail = openProduct(0);
        // The editor's binding can be found from any view it inflated. Its field ids do not match
        // their contents: etWeight takes the title and etName the price, as the stored row shows
        // below.
        GoodsSpecificationBinding b = DataBindingUtil.findBinding(detail.findViewById(R.id.etName));
        // Waits until the product has loaded, which the title appearing in etWeight shows.
        waitFor(() -> b.getGoodsInfo() != null && "招牌牛肉面".contentEquals(b.etWeight.getText()));
        // The unit comes from the stored product, before anything is changed.
        assertEquals("份", ((android.widget.TextView) detail.findViewById(R.id.tvUnit)).getText().toString());
        b.etWeight.setText("招牌牛肉面(大)");
        b.etName.setText("26");
        // right_tv is the save action on every editor in these tests; the editor saves and
        // finishes with a result.
        detail.findViewById(R.id.right_tv).performClick();
        returnTo(manager, detail);
        // The list is fetched again after the result, so this only passes once the new title is
        // shown.
        waitFor(() -> goods.getGoodsIds(g -> "招牌牛肉面(大)".equals(g.getTitle())).size() == 1);
        // The price typed into etName reached the server, and the unchanged unit was sent back as
        // it was.
        assertEquals("26", field("products", "product_id", "1", "price"));
        assertEquals("份", field("products", "product_id", "1", "unit"));

        // Position 1 is product 3, which is then deleted.
        GoodsDetailActivity other = openProduct(1);
        GoodsSpecificationBinding ob = DataBindingUtil.findBinding(other.findViewById(R.id.etName));
        waitFor(() -> ob.getGoodsInfo() != null);
        ob.tvLabel7.performClick();  // the screen's 删除
        returnTo(manager, other);
        // Only product 1 is left, both in the list and on the server.
        waitFor(() -> Arrays.asList("1").equals(goods.getGoodsIds(g -> true)));
        assertNull(row("products", "product_id", "3"));
    }

    /** A product given a second specification and a daily sold-out reset time. */
    @Test
    public void specsAndResetTime() {
        openTakeoutList();
        GoodsDetailActivity detail = openProduct(0);
        GoodsSpecificationBinding b = DataBindingUtil.findBinding(detail.findViewById(R.id.etName));
        waitFor(() -> b.getGoodsInfo() != null);
        // Opens the specification manager, which gets the product's current spec as its first row.
        detail.findViewById(R.id.tvAddMultiple).performClick();
        SpecificationManagerActivity specs = opened(detail, SpecificationManagerActivity.class);
        // Adds a blank row at index 1, after the existing spec.
        specs.findViewById(R.id.tvAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();  // the new row's bindings attached
        // Each row keeps its SpecificationBinding in its view tag.
        SpecificationBinding big = (SpecificationBinding) ((ViewGroup) specs.findViewById(R.id.llContainer)).getChildAt(1).getTag();
        big.title.setText("大份");
        big.price.setText("28");
        big.maxSku.setText("50");
        specs.findViewById(R.id.right_tv).performClick();
        returnTo(detail, specs);
        assertEquals(3, ((LinearLayout) detail.findViewById(R.id.llSpecContainer)).getChildCount());  // two specs and the add row

        ((android.widget.ToggleButton) detail.findViewById(R.id.tb_zhi_man)).setChecked(true);
        // The reset-time chooser is a dialog with a RecyclerView list, like the photo chooser's.
        detail.findViewById(R.id.tvZhiManTime).performClick();
        tapRow((RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0), 1);  // 06:00
        detail.findViewById(R.id.right_tv).performClick();
        returnTo(manager, detail);
        // The stored row is read as soon as the result is back: spec_data index 1 is the added row
        // behind the original spec, and is_reset follows the toggle.
        JsonObject p = row("products", "product_id", "1");
        assertEquals("1", p.get("is_spec").getAsString());
        assertEquals("大份", p.getAsJsonArray("spec_data").get(1).getAsJsonObject().get("spec_name").getAsString());
        assertEquals("06:00", p.get("reset_time").getAsString());
        assertEquals("1", p.get("is_reset").getAsString());
    }

    /** A new product with a photo from the album, a unit, a category, a price and a stock. */
    @Test
    public void addWithPhotoUnitAndCategory() throws Exception {
        openTakeoutList();
        // tvAdd opens the same editor as a product row does, but with no product to load.
        manager.findViewById(R.id.tvAdd).performClick();
        GoodsDetailActivity detail = opened(manager, GoodsDetailActivity.class);
        GoodsSpecificationBinding b = DataBindingUtil.findBinding(detail.findViewById(R.id.etName));

        pickPhoto(detail);
        // The editor's model gets a photo path only once the upload is answered.
        waitFor(() -> b.getGoodsInfo().getPhoto_img() != null);
        pickFirstUnit(detail);
        pickInWheel(detail, R.id.tvChuCan, 1);  // the serving-time wheel shows each choice's label
        // Checked after the confirm, while this wheel dialog is still the latest: the wheel shows
        // labels in minutes, and one step down is stored as chucan_time 10.
        assertEquals("[5分钟, 10分钟]", java.util.Arrays.toString(((android.widget.NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.wv_option)).getDisplayedValues()));
        pickCategory(detail, 1);  // 小吃
        // Reopening shows the earlier choice is restored: with 小吃 still ticked, saving without a
        // new tap is accepted and finishes the screen.
        detail.findViewById(R.id.tvCate).performClick();  // reopened, 小吃 is still ticked: 保存 is taken
        SelectCateActivity again = opened(detail, SelectCateActivity.class);
        waitFor(() -> ((RecyclerView) again.findViewById(R.id.rvCate)).getAdapter().getItemCount() == 2);
        again.findViewById(R.id.right_tv).performClick();
        // This second screen's result is never handed back, so the editor keeps the category from
        // the first pick.
        assertTrue(again.isFinishing());

        b.etWeight.setText("葱油拌面");
        b.etName.setText("15");
        b.etStock.setText("40");
        detail.findViewById(R.id.right_tv).performClick();
        returnTo(manager, detail);
        // The new product is only in 小吃, so the list has to switch to category row 1 before it can
        // show there.
        tapRow(manager.findViewById(R.id.rvClassification), 1);  // 小吃
        waitFor(() -> goods.getGoodsIds(g -> "葱油拌面".equals(g.getTitle())).size() == 1);
        JsonObject p = row("products", "title", "葱油拌面");
        assertEquals("份", p.get("unit").getAsString());
        assertEquals("10", p.get("chucan_time").getAsString());
        // cate_ids is stored as a JSON array of strings, hence the comparison on its raw text.
        assertEquals("[\"2\"]", p.get("cate_ids").toString());
        assertEquals("15", p.get("price").getAsString());
        // A path under upload/ shows the server received the picked file.
        assertTrue(p.get("photo").getAsString().startsWith("upload/"));
    }

    /** Several products re-sorted by a drag, given a stock, and moved to another category at once. */
    @Test
    public void takeoutSortStockAndCategory() {
        openTakeoutList();
        // Sort mode makes the rows draggable and shows the save button.
        manager.findViewById(R.id.tvSort).performClick();
        goods.onMove(0, 1);  // what the drag reports
        manager.findViewById(R.id.tvSave).performClick();
        // Answers the confirmation dialog that the save raises.
        ProductsTest.confirm();
        waitFor(() -> manager.findViewById(R.id.groupSort).getVisibility() == View.GONE);  // saved: the list reloads in its normal mode
        assertEquals(Arrays.asList("3", "1"), goods.getGoodsIds(g -> true));
        // Product 3 now comes first, with orderby 1.
        assertEquals("1", field("products", "product_id", "3", "orderby"));

        // Batch mode with every shown row selected, so both products are targets.
        batchSelectAll(manager);
        pickInWheel(manager, R.id.tvKucun, 0);  // 改库存
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etStock)).setText("9");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> goods.getGoodsIds(g -> "9".equals(g.getSale_sku())).size() == 2);  // saved, and the list reloaded

        // Batch mode and select-all are done again for the next action instead of relying on the
        // earlier selection.
        batchSelectAll(manager);
        pickInWheel(manager, R.id.tvKucun, 3);  // 修改分类
        // Here the category screen was opened by the list's batch menu, and its result moves every
        // selected product.
        pickCategoryOn(manager, 1);  // 小吃
        // Polled because the move is only saved after the category screen's result comes back.
        waitFor(() -> "[\"2\"]".equals(row("products", "product_id", "1").get("cate_ids").toString()));
        assertEquals("[\"2\"]", row("products", "product_id", "3").get("cate_ids").toString());
    }

    /** A category with products can't be deleted; it is renamed, given a sub-category and a custom show time; the sub-category is then removed. */
    @Test
    public void categorySubCategoryAndShowTime() {
        // Java reaches the Kotlin companion's factory through Companion.
        ManagerClassificationActivity m = Robolectric.buildActivity(ManagerClassificationActivity.class, ManagerClassificationActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        RecyclerView cates = m.findViewById(R.id.rvClassification);
        // The two seeded top-level categories.
        waitFor(() -> cates.getAdapter().getItemCount() == 2);
        list(m, R.id.rvClassification).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_edit).performClick();  // 小吃
        ClassificationEditActivity edit = opened(m, ClassificationEditActivity.class);
        // 小吃 holds products, so delete is refused with a toast and the screen stays open for the
        // edits below.
        edit.findViewById(R.id.tvDelete).performClick();
        waitFor(() -> "该分类下有商品，不能删除".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) edit.findViewById(R.id.etName)).setText("小吃凉菜");
        // Adds a blank sub-category row at position 0, which is then named through its edit
        // dialog.
        edit.findViewById(R.id.tvAddSubCate).performClick();
        list(edit, R.id.rvSubCate).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_edit).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etName)).setText("凉菜");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        // bg3 opens the show-type chooser; row 2 is stored as show_type 1.
        edit.findViewById(R.id.bg3).performClick();
        tapRow((RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0), 2);  // 自定义展示
        // Adds one time slot row at index 0 of llTimeContainer.
        edit.findViewById(R.id.tvAddTime).performClick();
        LinearLayout times = edit.findViewById(R.id.llTimeContainer);
        times.getChildAt(0).performClick();
        // Runs the main looper's pending work so the picker dialog is showing before its confirm
        // is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();  // the picker's times, start = end
        // The start time is read back from the row rather than fixed, since it comes from the
        // picker's own values.
        String from = ((android.widget.TextView) times.getChildAt(0).findViewById(R.id.tvStartTime)).getText().toString();
        edit.findViewById(R.id.right_tv).performClick();
        returnTo(m, edit);
        JsonObject c = row("cates", "cate_id", "2");
        assertEquals("小吃凉菜", c.get("title").getAsString());
        assertEquals("1", c.get("show_type").getAsString());
        assertEquals(from, c.getAsJsonArray("time").get(0).getAsJsonObject().get("stime").getAsString());
        // The new sub-category is stored under 小吃's id 2 as its parent.
        assertEquals("2", field("cates", "title", "凉菜", "parent_id"));

        waitFor(() -> "小吃凉菜".contentEquals(((android.widget.TextView) list(m, R.id.rvClassification).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name)).getText()));  // reloaded
        list(m, R.id.rvClassification).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_edit).performClick();
        ClassificationEditActivity again = opened(m, ClassificationEditActivity.class);
        // The container holds one row more than there are time slots, so minus one counts the
        // saved slots.
        assertEquals(1, ((LinearLayout) again.findViewById(R.id.llTimeContainer)).getChildCount() - 1);  // its show time
        // Removing the sub-category row and saving deletes it on the server.
        list(again, R.id.rvSubCate).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        again.findViewById(R.id.right_tv).performClick();
        returnTo(m, again);
        assertNull(row("cates", "title", "凉菜"));
    }

    /** An add-on group renamed from the library and given a new row (listed with 销量 0), then deleted. */
    @Test
    public void addOnGroupEditThenDelete() {
        // The controller is kept so the screen can be paused and resumed later, which makes it
        // reload.
        org.robolectric.android.controller.ActivityController<ProductAddConfigActivity> shown = Robolectric.buildActivity(ProductAddConfigActivity.class, ProductAddConfigActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup();
        ProductAddConfigActivity lib = shown.get();
        // The library has one seeded group.
        waitFor(() -> ((RecyclerView) lib.findViewById(R.id.rcv_content)).getAdapter().getItemCount() == 1);
        list(lib, R.id.rcv_content).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_edit).performClick();
        ProductAddManagerActivity edit = opened(lib, ProductAddManagerActivity.class);
        ((EditText) edit.findViewById(R.id.et_name)).setText("小料");
        edit.findViewById(R.id.tvAdd).performClick();  // + 添加加料: a blank row under the seed's 加牛肉
        shadowOf(Looper.getMainLooper()).idle();  // its bindings attached
        // Row 1 is the blank row just added; its binding is in its tag.
        AddProductBinding2 added = (AddProductBinding2) ((ViewGroup) edit.findViewById(R.id.llContainer)).getChildAt(1).getTag();
        added.title.setText("加蛋");
        added.price.setText("2");
        added.maxSku.setText("30");
        edit.findViewById(R.id.right_tv).performClick();
        // Only the finish is awaited: the result is not handed to the library, which reloads on
        // resume instead.
        waitFor(edit::isFinishing);
        assertEquals("小料", field("addons", "cate_id", "1", "title"));
        shown.pause().resume();  // back on the library, it reloads
        waitFor(() -> {  // the new row's 销量 (shown in the row's packagePrice)
            RecyclerView rows = list(lib, R.id.rcv_content).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rcv_content);
            // The nested RecyclerView inside the group row needs its own layout pass before it has
            // holders.
            rows.measure(0, 0); rows.layout(0, 0, 1080, 1920);
            return rows.getAdapter().getItemCount() == 2 && "销量 0".equals(((android.widget.TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.packagePrice)).getText().toString());
        });

        // Delete raises a tip dialog, which tip_positive confirms.
        list(lib, R.id.rcv_content).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();  // the tip on screen (ButterKnife)
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_positive).performClick();
        waitFor(() -> row("addons", "cate_id", "1") == null);
    }

    /** An add-on group added in the product editor, then its limit changed from its row there (its name is greyed). */
    @Test
    public void addOnGroupLimitChangedInEditor() {
        openTakeoutList();
        GoodsDetailActivity detail = openProduct(0);
        // The product has to be loaded before a group is added to it.
        waitFor(() -> ((GoodsSpecificationBinding) DataBindingUtil.findBinding(detail.findViewById(R.id.etName))).getGoodsInfo() != null);
        // tvManagerAdd opens an empty group editor, filled from the library by chooseLibraryGroup.
        detail.findViewById(R.id.tvManagerAdd).performClick();
        ProductAddManagerActivity group = opened(detail, ProductAddManagerActivity.class);
        chooseLibraryGroup(group);
        group.findViewById(R.id.right_tv).performClick();
        returnTo(detail, group);
        // llAddContainer lists the product's groups, the first one added at index 0.
        LinearLayout groups = detail.findViewById(R.id.llAddContainer);
        // tvManage reopens that group's editor with its current values.
        groups.getChildAt(0).findViewById(R.id.tvManage).performClick();
        ProductAddManagerActivity edit = opened(detail, ProductAddManagerActivity.class);
        ((EditText) edit.findViewById(R.id.et_number)).setText("2");
        edit.findViewById(R.id.right_tv).performClick();
        returnTo(detail, edit);
        // The limit label is rebuilt from the number entered in et_number.
        assertEquals("(最多选2样)", ((android.widget.TextView) groups.getChildAt(0).findViewById(R.id.tvLimit)).getText().toString());
        // a second group added (shown below), then edited unchanged: the first keeps its limit
        detail.findViewById(R.id.tvManagerAdd).performClick();
        ProductAddManagerActivity second = opened(detail, ProductAddManagerActivity.class);
        chooseLibraryGroup(second);
        second.findViewById(R.id.right_tv).performClick();
        returnTo(detail, second);
        // The second group sits at index 1; saving it unchanged must not touch row 0's label.
        groups.getChildAt(1).findViewById(R.id.tvManage).performClick();
        ProductAddManagerActivity again = opened(detail, ProductAddManagerActivity.class);
        again.findViewById(R.id.right_tv).performClick();
        returnTo(detail, again);
        assertEquals("(最多选2样)", ((android.widget.TextView) groups.getChildAt(0).findViewById(R.id.tvLimit)).getText().toString());
    }

    /** The add-on library's one group chosen from a group editor's 添加. */
    void chooseLibraryGroup(ProductAddManagerActivity group) {
        group.findViewById(R.id.tvAdd).performClick();
        ProductAddConfigActivity lib = opened(group, ProductAddConfigActivity.class);
        waitFor(() -> ((RecyclerView) lib.findViewById(R.id.rcv_content)).getAdapter().getItemCount() == 1);
        // tv_select picks the group and finishes the library with it as the result.
        list(lib, R.id.rcv_content).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_select).performClick();
        returnTo(group, lib);
    }

    /** A library add-on group chosen in the batch editor is set on two products at once; then the first one's attributes. */
    @Test
    public void batchAddOnsOnTwoProducts() {
        // The batch editor gets both product ids in its intent.
        ManageBatchAddProductActivity batch = Robolectric.buildActivity(ManageBatchAddProductActivity.class, ManageBatchAddProductActivity.createIntent(RuntimeEnvironment.getApplication(), Arrays.asList("1", "3"))).setup().get();
        batch.findViewById(R.id.btn_create).performClick();
        ProductAddManagerActivity group = opened(batch, ProductAddManagerActivity.class);
        chooseLibraryGroup(group);
        // Choosing from the library fills the group's name with the library group's title.
        assertEquals("加料", ((EditText) group.findViewById(R.id.et_name)).getText().toString());
        group.findViewById(R.id.right_tv).performClick();
        returnTo(batch, group);
        // One group row appears once the chosen group's result is applied.
        waitFor(() -> ((LinearLayout) batch.findViewById(R.id.ll_container)).getChildCount() == 1);
        // Saves for every product in the intent and finishes.
        batch.findViewById(R.id.tv_right_text).performClick();
        waitFor(batch::isFinishing);
        // Each product's first add-on group starts with the library group's first item, 加牛肉.
        for (String id : Arrays.asList("1", "3"))
            assertEquals("加牛肉", row("products", "product_id", id).getAsJsonArray("add_product").get(0).getAsJsonObject().getAsJsonArray("products").get(0).getAsJsonObject().get("title").getAsString());

        ManageAttributeActivity attrs = Robolectric.buildActivity(ManageAttributeActivity.class, ManageAttributeActivity.createBatchIntent(RuntimeEnvironment.getApplication(), Arrays.asList("1", "3"))).setup().get();
        waitFor(() -> ((LinearLayout) attrs.findViewById(R.id.ll_container)).getChildCount() == 1);  // 辣度, the first product's
        attrs.findViewById(R.id.tv_right_text).performClick();
        waitFor(attrs::isFinishing);
        // Product 3 now has product 1's 辣度 attribute, so the batch screen copies from the first
        // id.
        assertEquals("辣度", row("products", "product_id", "3").getAsJsonArray("specification").get(0).getAsJsonObject().get("key").getAsString());
    }

    PackageManagerActivity openPackages() {
        // Built with a default intent, which opens the package list.
        PackageManagerActivity pm = Robolectric.buildActivity(PackageManagerActivity.class).setup().get();
        goods = (GoodsListAdapter) ((RecyclerView) pm.findViewById(R.id.rvGoods)).getAdapter();
        // Packages are listed by their own ids, so the wait uses getPackageIds.
        waitFor(() -> Arrays.asList("101", "102").equals(goods.getPackageIds(g -> true)));
        return pm;
    }

    /** The loaded package's one group in place of the layout's placeholder row. */
    static boolean groupsShown(LinearLayout groups) {
        // A child without tvManage is the layout's placeholder, so this is true only once the
        // loaded group row has replaced it.
        return groups.getChildCount() == 1 && groups.getChildAt(0).findViewById(R.id.tvManage) != null;
    }

    static AddProductBinding groupRow(Activity group, int i) {
        shadowOf(Looper.getMainLooper()).idle();  // its bindings attached
        // The row's AddProductBinding is kept in its tag.
        return (AddProductBinding) ((ViewGroup) group.findViewById(R.id.llContainer)).getChildAt(i).getTag();
    }

    /** A new package with a photo, unit, category and a product group of one product. */
    @Test
    public void createPackageWithGroup() throws Exception {
        PackageManagerActivity pm = openPackages();
        pm.findViewById(R.id.tvAdd).performClick();
        PackageDetailActivity detail = opened(pm, PackageDetailActivity.class);
        GoodsDetailBinding b = DataBindingUtil.findBinding(detail.findViewById(R.id.etName));
        pickPhoto(detail);
        waitFor(() -> b.getGoodsInfo().getPhoto_img() != null);
        pickFirstUnit(detail);
        pickCategory(detail, 1);  // 小吃
        detail.findViewById(R.id.tvChuCanSetting).performClick();  // 出餐设置: its picker
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The package binding's ids do not match their contents either: etName takes the title,
        // while etUnit and etBarcode are given numbers.
        b.etName.setText("午市套餐");
        b.etUnit.setText("30");
        b.etBarcode.setText("20");

        detail.findViewById(R.id.tvManagerAdd).performClick();
        PackageProductGroupManagerActivity group = opened(detail, PackageProductGroupManagerActivity.class);
        ((EditText) group.findViewById(R.id.et_name)).setText("主食");
        group.findViewById(R.id.tvAdd).performClick();
        PackageSelectProductActivity select = opened(group, PackageSelectProductActivity.class);
        RecyclerView rows = select.findViewById(R.id.rvList);
        waitFor(() -> rows.getAdapter().getItemCount() == 4);  // the takeout products
        list(select, R.id.rvList).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_select).performClick();
        select.findViewById(R.id.tv_done).performClick();
        returnTo(group, select);
        // Saving before a quantity is set is refused with a toast, and the group screen stays
        // open.
        group.findViewById(R.id.right_tv).performClick();
        assertEquals("固定搭配需要填写商品数量", ShadowToast.getTextOfLatestToast());
        groupRow(group, 0).maxSkuEdit.setText("2");  // its quantity
        group.findViewById(R.id.right_tv).performClick();
        returnTo(detail, group);

        detail.findViewById(R.id.right_tv).performClick();
        // Registered before the result goes back, so the flag marks the first reload after the
        // save.
        java.util.concurrent.atomic.AtomicBoolean reloaded = new java.util.concurrent.atomic.AtomicBoolean();
        goods.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { reloaded.set(true); }
        });
        returnTo(pm, detail);
        waitFor(reloaded::get);  // the shown category reloads first; a later reply would replace the chosen one's
        tapRow(pm.findViewById(R.id.rvClassification), 1);  // 小吃
        waitFor(() -> goods.getGoodsIds(g -> "午市套餐".equals(g.getTitle())).size() == 1);
        JsonObject k = row("packages", "title", "午市套餐");
        assertEquals("[\"2\"]", k.get("cate_ids").toString());
        JsonObject g = k.getAsJsonArray("add_product").get(0).getAsJsonObject();
        assertEquals("主食", g.get("title").getAsString());
        JsonObject item = g.getAsJsonArray("products").get(0).getAsJsonObject();
        // The group item stores product 1 with quantity 2, and the photo is taken from that
        // product.
        assertEquals("1", item.get("product_id").getAsString());
        assertEquals("2", item.get("num").getAsString());
        assertEquals("upload/p1.jpg", item.get("photo").getAsString());  // 招牌牛肉面's picture
    }

    /** A package's group renamed from its editor; another package deleted. */
    @Test
    public void editPackageGroupThenDelete() {
        PackageManagerActivity pm = openPackages();
        ((ListLayoutGoodsLayoutBinding) DataBindingUtil.getBinding(list(pm, R.id.rvGoods).findViewHolderForAdapterPosition(1).itemView)).tvTitle.performClick();
        // Position 1 is package 102.
        PackageDetailActivity detail = opened(pm, PackageDetailActivity.class);
        LinearLayout groups = detail.findViewById(R.id.llAddContainer);
        // The group rows are only filled in after the package has loaded.
        waitFor(() -> groupsShown(groups));
        groups.getChildAt(0).findViewById(R.id.tvManage).performClick();
        PackageProductGroupManagerActivity group = opened(detail, PackageProductGroupManagerActivity.class);
        ((EditText) group.findViewById(R.id.et_name)).setText("主食二选一");
        group.findViewById(R.id.tvAdd).performClick();  // its product kept through a search in the picker (招牌牛肉面 stays first)
        PackageSelectProductActivity select = opened(group, PackageSelectProductActivity.class);
        RecyclerView rows = select.findViewById(R.id.rvList);
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        EditText search = select.findViewById(R.id.etSearch);
        // The search runs on the keyboard's search action, not while typing.
        search.setText("酸菜");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // One product matches the search.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        list(select, R.id.rvList).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_select).performClick();  // 酸菜面 added
        select.findViewById(R.id.tv_done).performClick();
        returnTo(group, select);
        group.findViewById(R.id.right_tv).performClick();
        returnTo(detail, group);
        detail.findViewById(R.id.right_tv).performClick();
        returnTo(pm, detail);
        // Polled on the server's stored group title, since the save is answered asynchronously.
        waitFor(() -> "主食二选一".equals(row("packages", "package_id", "102").getAsJsonArray("add_product").get(0).getAsJsonObject().get("title").getAsString()));
        // reopened, its group row shows its product's picture (the app saved the group without it)
        ((ListLayoutGoodsLayoutBinding) DataBindingUtil.getBinding(list(pm, R.id.rvGoods).findViewHolderForAdapterPosition(1).itemView)).tvTitle.performClick();
        PackageDetailActivity reopened = opened(pm, PackageDetailActivity.class);
        LinearLayout shownGroups = reopened.findViewById(R.id.llAddContainer);
        waitFor(() -> groupsShown(shownGroups));
        GoodsDetailBinding shownPackage = DataBindingUtil.findBinding(reopened.findViewById(R.id.etName));
        assertEquals("upload/p1.jpg", shownPackage.getGoodsInfo().getAdd_product().get(0).products.get(0).photo);  // 招牌牛肉面's, which its row's picture loads

        ((ListLayoutGoodsLayoutBinding) DataBindingUtil.getBinding(list(pm, R.id.rvGoods).findViewHolderForAdapterPosition(0).itemView)).tvTitle.performClick();
        // Position 0 is package 101, which is then deleted.
        PackageDetailActivity other = opened(pm, PackageDetailActivity.class);
        waitFor(() -> groupsShown(other.findViewById(R.id.llAddContainer)));
        ((GoodsDetailBinding) DataBindingUtil.findBinding(other.findViewById(R.id.etName))).tvLabel5.performClick();  // the screen's 删除 (group rows have their own tvDelete)
        returnTo(pm, other);
        // Only 102 is left, in the list and on the server.
        waitFor(() -> Arrays.asList("102").equals(goods.getPackageIds(g -> true)));
        assertNull(row("packages", "package_id", "101"));
    }

    /**
     * tvBatchManager enters batch mode and ivSelectAll ticks every shown row; the takeout and
     * package lists both use these ids.
     */
    void batchSelectAll(Activity a) {
        a.findViewById(R.id.tvBatchManager).performClick();
        a.findViewById(R.id.ivSelectAll).performClick();
    }

    /** The list's sale label, sort by sales, and the batch sold-out, full and no-solo-delivery actions. */
    @Test
    public void packageListActions() {
        PackageManagerActivity pm = openPackages();
        ((ListLayoutGoodsLayoutBinding) DataBindingUtil.getBinding(list(pm, R.id.rvGoods).findViewHolderForAdapterPosition(0).itemView)).tvLabel.performClick();
        // Tapping the sale label takes package 101 off sale; the second half waits for the list to
        // reload.
        waitFor(() -> "0".equals(field("packages", "package_id", "101", "is_onsale")) && goods.getPackageIds(g -> "0".equals(g.getIs_onsale())).size() == 1);  // and the list reloaded

        pm.findViewById(R.id.tvSort).performClick();
        // Sorting by sales and saving puts 102 first with orderby 1 and 101 second with orderby 2.
        pm.findViewById(R.id.tvSortBySales).performClick();
        pm.findViewById(R.id.tvSave).performClick();
        ProductsTest.confirm();
        waitFor(() -> "1".equals(field("packages", "package_id", "102", "orderby")) && "2".equals(field("packages", "package_id", "101", "orderby")));
        waitFor(() -> Arrays.asList("102", "101").equals(goods.getPackageIds(g -> true)));

        pm.onBackPressed();
        batchSelectAll(pm);
        // tvGuqing sets sale_sku to 0 on every selected package once confirmed.
        pm.findViewById(R.id.tvGuqing).performClick();
        ProductsTest.confirm();
        waitFor(() -> goods.getPackageIds(g -> "0".equals(g.getSale_sku())).size() == 2);  // saved, and the list reloaded

        batchSelectAll(pm);
        pickInWheel(pm, R.id.tvKucun, 0);  // 置满
        ProductsTest.confirm();
        // 置满 copies each selected package's max_sku into its sale_sku, which makes 102's stock 40.
        waitFor(() -> goods.getPackageIds(g -> g.getMax_sku().equals(g.getSale_sku())).size() == 2);
        assertEquals("40", field("packages", "package_id", "102", "sale_sku"));

        batchSelectAll(pm);
        // One step down the same wheel, confirmed, sets is_nopei to 1 on both packages.
        pickInWheel(pm, R.id.tvKucun, 1);  // 设置单点不送
        ProductsTest.confirm();
        waitFor(() -> "1".equals(field("packages", "package_id", "101", "is_nopei")) && "1".equals(field("packages", "package_id", "102", "is_nopei")));
    }
}
