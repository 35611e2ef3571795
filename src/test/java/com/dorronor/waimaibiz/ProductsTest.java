/*
 * Drives the product-management screens under Robolectric against a local server, then checks the
 * outcome by reading that server's JSON state. Before each test the server is started and a
 * session logged in. Each test builds an activity from its intent, waits for the list to fill,
 * clicks through the screen, and then waits until a field changes in the server's tables. waitFor
 * covers the asynchronous replies; row and field look up records; confirm and list let the tests
 * press dialogs and reach list rows.
 */
package com.dorronor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.activity.ClassificationEditActivity;
import com.dorronor.waimaibiz.activity.GoodsManagerActivity;
import com.dorronor.waimaibiz.activity.ManageAttributeActivity;
import com.dorronor.waimaibiz.activity.PackageManagerActivity;
import com.dorronor.waimaibiz.activity.ProductAddConfigActivity;
import com.dorronor.waimaibiz.activity.SearchGoodsActivity;
import com.dorronor.waimaibiz.adapter.GoodsListAdapter;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.databinding.ListLayoutGoodsLayoutBinding;
import com.google.gson.JsonObject;
import com.jusssh.waimai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Products, categories, add-ons and packages, each through its screen against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProductsTest {
    /**
     * Runs before every test, so each test starts with the server up and a logged-in session.
     */
    @Before
    public void logIn() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.logIn();
    }

    /**
     * Polls the supplied condition through ShopRun.waitFor. The tests depend on this because
     * screens load and save asynchronously.
     */
    static void waitFor(java.util.function.BooleanSupplier done) { ShopRun.waitFor(done); }

    /**
     * Returns null when no row matches. If a row matches but has no member with that name, Gson's
     * get returns null and getAsString throws.
     */
    static String field(String table, String key, String id, String name) {
        JsonObject r = row(table, key, id);
        return r == null ? null : r.get(name).getAsString();
    }

    /**
     * Scans the named array of StubServer.state() in order and returns the first element whose key
     * member, read as a string, equals id. Returns null when nothing matches. id must not be null.
     */
    static JsonObject row(String table, String key, String id) {
        for (com.google.gson.JsonElement e : server.StubServer.state().getAsJsonArray(table))
            if (id.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        return null;
    }

    /**
     * Expects the newest dialog to be an androidx AlertDialog; a dialog of any other type fails
     * the cast.
     */
    static void confirm() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Measuring and laying out at 1080x1920 makes the RecyclerView bind its visible rows. Without
     * this, findViewHolderForAdapterPosition returns null because no holder exists yet.
     */
    static RecyclerView list(android.app.Activity a, int id) {
        RecyclerView l = a.findViewById(id);
        l.measure(0, 0); l.layout(0, 0, 1080, 1920);
        return l;
    }

    /** The takeout list shows the first category's products; batch mode takes them all off sale. */
    @Test
    public void takeoutListBatchOffSale() throws Exception {
        // Api.isTangshi is static and shared across tests, so it is set before the screen reads
        // it.
        Api.isTangshi = false;  // as the shop menu sets it (ShopManagerFragment)
        GoodsManagerActivity a = Robolectric.buildActivity(GoodsManagerActivity.class,
                GoodsManagerActivity.newIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        GoodsListAdapter goods = (GoodsListAdapter) ((RecyclerView) a.findViewById(R.id.rvGoods)).getAdapter();
        // getGoodsIds with an always-true filter returns every listed product id. Exactly 1 then
        // 3, in that order, is expected.
        waitFor(() -> Arrays.asList("1", "3").equals(goods.getGoodsIds(g -> true)));  // 招牌牛肉面 (cate 1), 酸菜面 (its sub-category 3)
        // The clicks must come in this order: enter batch mode, select all, then take off sale.
        // The confirmation dialog appears last.
        a.findViewById(R.id.tvBatchManager).performClick();
        a.findViewById(R.id.ivSelectAll).performClick();
        a.findViewById(R.id.tvXiajia).performClick();
        confirm();
        // Waits on product 1 alone, then reads product 3 directly, so both are expected to change
        // in the same request.
        waitFor(() -> "0".equals(field("products", "product_id", "1", "is_onsale")));
        assertEquals("0", field("products", "product_id", "3", "is_onsale"));
    }

    /** Searching by a word lists the matching product; its label toggles its sale status. */
    @Test
    public void searchAndToggleSale() throws Exception {
        SearchGoodsActivity a = Robolectric.buildActivity(SearchGoodsActivity.class,
                SearchGoodsActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        EditText box = a.findViewById(R.id.etSearch);
        box.setText("卤蛋");
        // Sends the keyboard's search action to the box. This starts the search without any
        // button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        GoodsListAdapter found = (GoodsListAdapter) ((RecyclerView) a.findViewById(R.id.rvGoods)).getAdapter();
        // Only product 2 is expected to match the word.
        waitFor(() -> Arrays.asList("2").equals(found.getGoodsIds(g -> true)));
        ((ListLayoutGoodsLayoutBinding) DataBindingUtil.getBinding(list(a, R.id.rvGoods).findViewHolderForAdapterPosition(0).itemView)).tvLabel.performClick();
        // Product 2 starts on sale, so one click on its label is expected to turn is_onsale to 0.
        waitFor(() -> "0".equals(field("products", "product_id", "2", "is_onsale")));
    }

    /** A new category is saved and the editor closes. */
    @Test
    public void addCategory() throws Exception {
        ClassificationEditActivity a = Robolectric.buildActivity(ClassificationEditActivity.class,
                ClassificationEditActivity.createIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        ((EditText) a.findViewById(R.id.etName)).setText("饮品");
        ((EditText) a.findViewById(R.id.etSort)).setText("3");
        // right_tv acts as the save button. The editor closes itself once saving succeeds, so
        // waiting for isFinishing waits for the server's reply.
        a.findViewById(R.id.right_tv).performClick();
        waitFor(a::isFinishing);
        // The row is found by title because the test does not know the id the server gives it.
        assertNotNull(row("cates", "title", "饮品"));
    }

    /** The dine-in menu shows only dine-in products under its own title. */
    @Test
    public void dineInMenu() throws Exception {
        Api.isTangshi = true;  // as the shop menu sets it for 堂食商品 (ShopManagerFragment)
        GoodsManagerActivity a = Robolectric.buildActivity(GoodsManagerActivity.class,
                GoodsManagerActivity.newIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        // The title view must show the 堂食商品 string resource.
        assertEquals(a.getString(R.string.堂食商品), ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        GoodsListAdapter goods = (GoodsListAdapter) ((RecyclerView) a.findViewById(R.id.rvGoods)).getAdapter();
        waitFor(() -> Arrays.asList("5").equals(goods.getGoodsIds(g -> true)));
        // Puts the static flag back so later tests see takeout mode.
        Api.isTangshi = false;
    }

    /** The add-on library lists its group; its switch takes it off sale. */
    @Test
    public void addOnLibraryOffSale() throws Exception {
        ProductAddConfigActivity a = Robolectric.buildActivity(ProductAddConfigActivity.class,
                ProductAddConfigActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        // Waits until the adapter holds exactly one add-on group.
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.rcv_content)).getAdapter().getItemCount() == 1);
        list(a, R.id.rcv_content).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_change_status).performClick();
        // This confirmation is a custom dialog with a tip_positive view, not an AlertDialog
        // button, so confirm() does not apply here.
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_positive).performClick();
        // In the addons table, groups are keyed by cate_id.
        waitFor(() -> "0".equals(field("addons", "cate_id", "1", "is_onsale")));
    }

    /** Batch attributes start from the first selected product's attributes. */
    @Test
    public void batchAttributesLoad() throws Exception {
        ManageAttributeActivity a = Robolectric.buildActivity(ManageAttributeActivity.class,
                ManageAttributeActivity.createBatchIntent(RuntimeEnvironment.getApplication(), Arrays.asList("1", "2"))).setup().get();
        waitFor(() -> ((LinearLayout) a.findViewById(R.id.ll_container)).getChildCount() == 1);  // 辣度
    }

    /** The package list shows the seed packages under its category. */
    @Test
    public void packageList() throws Exception {
        PackageManagerActivity a = Robolectric.buildActivity(PackageManagerActivity.class).setup().get();
        // Exactly two package rows are expected.
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.rvGoods)).getAdapter().getItemCount() == 2);
    }
}
