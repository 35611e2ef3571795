/*
 * Robolectric tests for the shop settings screens. Each test logs in, opens a screen, drives it
 * with helper steps that tap views, answer dialogs and deliver activity results, and then checks
 * StubServer's JSON state or the screen's text. setUp keeps shop "1" from the server state in the
 * shop field. Tests read it for assertions, and some change it before opening a screen to seed a
 * case. Activities a screen starts are only recorded, so open builds each one from its captured
 * intent, and receiveResult hands results back to the screen that asked for them.
 */
package com.dorronor.waimaibiz;

import static com.dorronor.waimaibiz.ShopRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.activity.BulletinManagerActivity;
import com.dorronor.waimaibiz.activity.BusinessHoursSettingActivity;
import com.dorronor.waimaibiz.activity.EditorSendTimeActivity;
import com.dorronor.waimaibiz.activity.EviAlbumActivity;
import com.dorronor.waimaibiz.activity.IdentifyWebViewActivity;
import com.dorronor.waimaibiz.activity.IdentityVerifyActivity;
import com.dorronor.waimaibiz.activity.LookImageActivity;
import com.dorronor.waimaibiz.activity.SetAddressActivity;
import com.dorronor.waimaibiz.activity.SetSendTimeActivity;
import com.dorronor.waimaibiz.activity.ShopBasicInfoActivity;
import com.dorronor.waimaibiz.activity.ShopGuideSettingActivity;
import com.dorronor.waimaibiz.activity.ShopSettingActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jusssh.waimai.R;
import com.luck.picture.lib.PictureSelector;
import com.renbevan.mapwrapper.AddressChooseActivity;
import com.renbevan.mapwrapper.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import server.StubServer;

/** The shop settings screens, logged in, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShopSettingsTest {
    /**
     * Shop "1" taken from the server state; the assertions read the server's updates through it,
     * and some tests change it before a screen loads.
     */
    private JsonObject shop;

    /**
     * Runs before every test: starts and logs in first, then fetches the shop, and grants the
     * camera and storage permissions the photo steps can ask for.
     */
    @Before
    public void setUp() throws Exception {
        start();
        login("13800000000", "123456");
        shop = ShopJobsTest.shop("1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ---- steps a user takes ----

    /** A tap on the next frame (ButterKnife ignores a second tap within one). */
    static void tap(View v) {
        // Idling before the click lets pending main-thread work run first, so this tap falls on a
        // later frame than any earlier one.
        shadowOf(Looper.getMainLooper()).idle();
        // performClick on a null view throws NullPointerException, so a lookup that found nothing
        // fails here.
        v.performClick();
        // Idling after the click runs what it posted, such as a dialog being shown, before the
        // caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks the view up by id in the activity's content and taps it with the same looper idling.
     */
    static void tap(Activity a, int id) { tap(a.findViewById(id)); }

    /** Waits as waitFor does, letting frames pass (lists lay out their rows on a frame). */
    static void waitShown(java.util.function.BooleanSupplier done) {
        // Each poll advances the main looper by 17 ms, about one 60 Hz frame, so layout and row
        // binding that wait on frames can happen between checks.
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17)); return done.getAsBoolean(); });
    }

    /**
     * Casts to TextView, which EditText and Button extend; any other view type throws
     * ClassCastException.
     */
    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /**
     * Depth-first search that checks the root before its children and matches the whole text
     * exactly, not a substring; returns the first match or null.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Same depth-first order as withText but matched by class, including subclasses; returns null
     * when no view of that type is in the tree.
     */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps the row of the sheet or picker shown last. */
    static void choose(String row) {
        // Searches the most recent dialog's decor view, so the row must belong to the dialog shown
        // last; an absent row makes tap throw NullPointerException.
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), row));
    }

    /** Turns the wheel of the picker shown last to index and confirms. */
    static void pick(int index) {
        // The wheel is found as the first NumberPicker in the dialog's view tree.
        Dialog d = ShadowDialog.getLatestDialog();
        // setValue jumps straight to the value without scrolling; in the serving-time case below,
        // index 5 is shown as 30 minutes.
        first(d.getWindow().getDecorView(), NumberPicker.class).setValue(index);
        // Confirms by tapping the dialog's row whose text equals the confirm string.
        choose("确定");
    }

    static void tapCell(AdapterView<?> grid, int position) {
        // Inflates a fresh view for the position (null convertView) and passes the position as the
        // id too; the listener gets that view, not the row on screen.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // Runs the work the item click posted, such as showing a sheet, before the caller inspects
        // dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the photo picker the screen opened last with a picture file. */
    static void answerPhoto(Activity a) throws Exception {
        // A small temporary .jpg is written so the picker's answer points at a file that exists.
        File photo = File.createTempFile("shop", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // Removes the oldest pending for-result launch from the queue, so each call answers one
        // picker launch; when none is pending, .intent throws NullPointerException.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // The captured intent lets Robolectric match the request code, so the screen's result
        // handler receives RESULT_OK with the data built from the file.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, PictureSelector.answerWith(photo));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checks that the captured intent targets the expected class before building from it, so a
        // wrong navigation fails here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the captured intent so that its extras reach the screen, and
        // then it is taken through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    ShopSettingActivity settings() {
        // Building the hub starts its load from the server.
        ShopSettingActivity s = Robolectric.setupActivity(ShopSettingActivity.class);
        // The import-address row showing the 允许 string is taken as the sign that the settings have
        // loaded from the server.
        waitFor(() -> s.getString(R.string.允许).equals(text(s, R.id.tvImportAddr)));
        return s;
    }

    // ---- the jobs ----

    /** The settings hub shows the shop's settings; serving mode and time are changed and saved; the push page opens. */
    @Test
    public void servingModeAndTimeAreSaved() {
        ShopSettingActivity s = settings();
        // Both values come from the seeded shop before anything is changed.
        assertEquals(s.getString(R.string.已开启), text(s, R.id.tv_push));
        assertEquals(s.getString(R.string.手动出餐), text(s, R.id.tvChucanSetting));
        tap(s, R.id.llChucanSetting);
        // Choice 0 is the one saved as auto_serving "1" below.
        pick(0);
        tap(s, R.id.llChucanTime);
        pick(5);
        assertEquals("30" + s.getString(R.string.分钟), text(s, R.id.tvChucanTime));
        // The commit button only appears once something differs from what was loaded.
        assertEquals(View.VISIBLE, s.findViewById(R.id.bt_commit).getVisibility());
        tap(s, R.id.bt_commit);
        // The button hiding again is taken as the sign that the save finished, so the server
        // fields can be read after it.
        waitFor(() -> s.findViewById(R.id.bt_commit).getVisibility() == View.GONE);
        assertEquals("1", shop.get("auto_serving").getAsString());
        assertEquals("30", shop.get("serving_time").getAsString());
        tap(s, R.id.llChucanSetting);
        pick(1); // back to manual: a change from what was just saved
        assertEquals(View.VISIBLE, s.findViewById(R.id.bt_commit).getVisibility());
        tap(s, R.id.bt_commit);
        waitFor(() -> "0".equals(shop.get("auto_serving").getAsString()));

        // The push row opens the web screen with a URL extra rather than a native page.
        tap(s, R.id.tv_push);
        Intent push = shadowOf(s).getNextStartedActivity();
        assertEquals(IdentifyWebViewActivity.class.getName(), push.getComponent().getClassName());
        assertEquals("https://wm.shop.example/webview/push", push.getStringExtra("url"));
    }

    /** The owner's identity, verified by the platform, shows with its photos and can no longer be changed. */
    @Test
    public void verifiedOwnerIdentityShows() {
        ShopSettingActivity s = settings();
        tap(s, R.id.ll_verify_identity);
        // The identity screen is built from the intent the hub started, so it gets the hub's
        // extras.
        IdentityVerifyActivity v = open(IdentityVerifyActivity.class, shadowOf(s).getNextStartedActivity());
        assertEquals("王店长", text(v, R.id.et_name));
        assertEquals("34010419900101123X", text(v, R.id.et_id_card_num));
        assertEquals(v.getString(R.string.认证通过), text(v, R.id.bt_keep));
        // Both the submit button and the photo frame are disabled for a verified owner, so nothing
        // on the form can be resubmitted.
        assertFalse(v.findViewById(R.id.bt_keep).isEnabled());
        assertFalse(v.findViewById(R.id.fL_add_my_photo).isEnabled());
    }

    /** An owner not yet verified gets the identity form with its submit button. */
    @Test
    public void unverifiedOwnerGetsTheSubmitButton() {
        // The nested verify flag is set to "0" before the hub loads, so the screens see an
        // unverified owner.
        shop.getAsJsonObject("settings").getAsJsonObject("verify").addProperty("verify", "0");
        ShopSettingActivity s = settings();
        tap(s, R.id.ll_verify_identity);
        IdentityVerifyActivity v = open(IdentityVerifyActivity.class, shadowOf(s).getNextStartedActivity());
        assertEquals(View.VISIBLE, v.findViewById(R.id.bt_keep).getVisibility());
        assertTrue(v.findViewById(R.id.bt_keep).isEnabled());
    }

    /** The environment album: preview a photo, upload one from the gallery, select all and delete. */
    @Test
    public void albumUploadPreviewDelete() throws Exception {
        EviAlbumActivity a = album();
        // The album is an AdapterView grid whose last cell is the add cell.
        AdapterView<?> grid = a.findViewById(R.id.grid_view);

        // Cell 0 is the seeded photo, since album() waited for one photo plus the add cell.
        tapCell(grid, 0);
        choose(a.getString(R.string.预览));
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(LookImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("https://wm.shop.example/upload/env1.jpg", preview.getStringArrayListExtra("pics").get(0));  // an address, as AlbumAdapter loads it

        // After the upload the grid holds two photos and the add cell, and the server holds two
        // type "1" entries.
        uploadPhoto(a);
        assertEquals(2, albumOf("1"));
        // Cell 1 is now the new photo because the add cell moved after it.
        tapCell(grid, 1);
        choose(a.getString(R.string.预览));
        // The uploaded photo's address is named by digits, so it is matched by pattern rather than
        // by exact value.
        assertTrue(shadowOf(a).getNextStartedActivity().getStringArrayListExtra("pics").get(1).matches("https://wm\\.shop\\.example/upload/\\d+\\.jpg"));

        // title_right enters selection mode, tv_second_right selects every photo, and tv_bottom
        // deletes the selection.
        tap(a, R.id.title_right);
        tap(a, R.id.tv_second_right);
        tap(a, R.id.tv_bottom);
        // A count of 1 means only the add cell is left in the grid.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        // The type "1" entries are gone from the server as well as from the grid.
        assertEquals(0, albumOf("1"));
        assertEquals(1, albumOf("2")); // the goods album is another album
    }

    /** While photos are being selected a tap checks one and opens no sheet; after the delete a tap previews again. */
    @Test
    public void albumSelectionTapsThenPreviewAfterDelete() throws Exception {
        EviAlbumActivity a = album();
        AdapterView<?> grid = a.findViewById(R.id.grid_view);
        // Two photos are present, so after selecting all there is something to uncheck.
        uploadPhoto(a);

        tap(a, R.id.title_right);
        tap(a, R.id.tv_second_right);
        // The last dialog is kept so the next check can prove that the tap opened no new one.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // In selection mode a tap toggles the cell; here it unchecks the first photo of the
        // selected pair.
        tapCell(grid, 0); // the first photo unchecked
        assertSame(sheet, ShadowDialog.getLatestDialog());
        tap(a, R.id.tv_bottom);
        // Count 2 is the remaining photo plus the add cell, so only the checked photo was deleted.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals(1, albumOf("1"));
        // With selection mode over, a tap on cell 0 opens the sheet again and its preview row
        // works.
        tapCell(grid, 0);
        choose(a.getString(R.string.预览));
        assertEquals(LookImageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The environment album opened from the settings, showing the seed's photo and the add cell. */
    EviAlbumActivity album() {
        ShopSettingActivity s = settings();
        tap(s, R.id.ll_album);
        // The album is built from the intent the hub started, which carries the album type the
        // screen loads.
        EviAlbumActivity a = open(EviAlbumActivity.class, shadowOf(s).getNextStartedActivity());
        AdapterView<?> grid = a.findViewById(R.id.grid_view);
        // The adapter is set only after the load, so it is null-checked first; 2 is the seeded
        // photo plus the add cell.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        return a;
    }

    /** A photo picked from the gallery through the add cell (after the one photo) and uploaded. */
    static void uploadPhoto(EviAlbumActivity a) throws Exception {
        AdapterView<?> grid = a.findViewById(R.id.grid_view);
        // Index 1 is the add cell only while the album holds exactly one photo, which both callers
        // ensure.
        tapCell(grid, 1);
        choose(a.getString(R.string.从相册选择));
        answerPhoto(a);
        // 3 is the two photos plus the add cell, so the upload has finished and the grid has been
        // refreshed.
        waitFor(() -> grid.getAdapter().getCount() == 3);
    }

    /**
     * Counts the album entries in the server state with the given type; type "1" is the
     * environment album and "2" the goods album.
     */
    int albumOf(String type) {
        int n = 0;
        for (com.google.gson.JsonElement e : StubServer.state().getAsJsonArray("album"))
            if (type.equals(e.getAsJsonObject().get("type").getAsString())) n++;
        return n;
    }

    /** The find-the-shop guidance: text, a photo uploaded, saved. */
    @Test
    public void shopGuidanceIsSaved() throws Exception {
        ShopSettingActivity s = settings();
        tap(s, R.id.llShopGuide);
        ShopGuideSettingActivity g = open(ShopGuideSettingActivity.class, shadowOf(s).getNextStartedActivity());
        AdapterView<?> grid = g.findViewById(R.id.gridPhotos);
        // The seeded guidance text appearing shows that the screen has loaded, so typing will not
        // be overwritten by the load.
        waitFor(() -> "从正门进入".equals(text(g, R.id.etContent)));
        type(g, R.id.etContent, "地铁1号线A口出，右转50米");
        type(g, R.id.etRemark, "店在二楼");
        // With no guidance photo yet, cell 0 is the add cell; the count rising to 2 below adds the
        // uploaded photo.
        tapCell(grid, 0);
        choose(g.getString(R.string.从相册选择));
        answerPhoto(g);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        tap(g, R.id.right_tv);
        // The settings object is taken once; guidance is looked up inside it on each poll because
        // the save may replace that nested object.
        JsonObject guidance = shop.getAsJsonObject("settings");
        // One saved photo marks the end of the save, after which intro and desc are checked.
        waitFor(() -> guidance.getAsJsonObject("guidance").getAsJsonArray("photos").size() == 1);
        assertEquals("地铁1号线A口出，右转50米", guidance.getAsJsonObject("guidance").get("intro").getAsString());
        assertEquals("店在二楼", guidance.getAsJsonObject("guidance").get("desc").getAsString());
    }

    /** The bulletin is edited and saved through the backend; the settings screen gets it back. */
    @Test
    public void bulletinIsSaved() {
        ShopSettingActivity s = settings();
        tap(s, R.id.ll_bulletin);
        BulletinManagerActivity b = open(BulletinManagerActivity.class, shadowOf(s).getNextStartedActivity());
        // The editor starts filled with the seeded bulletin.
        assertEquals("欢迎光临", text(b, R.id.et_content));
        type(b, R.id.et_content, "本周六店休");
        tap(b, R.id.bt_keep);
        // The screen finishes once the save succeeds, so finishing marks the end of the request.
        waitFor(b::isFinishing);
        assertEquals("本周六店休", shop.getAsJsonObject("settings").get("info").getAsString());
        // The saved text also goes back in the result intent under info, which is how the hub gets
        // it back without reloading.
        assertEquals("本周六店休", shadowOf(b).getResultIntent().getStringExtra("info"));
    }

    /** A self-pickup address is added with its place found on the map search, and one is deleted. */
    @Test
    public void pickupAddressAddedAndDeleted() {
        ShopSettingActivity s = settings();
        tap(s, R.id.ll_address);
        SetAddressActivity a = open(SetAddressActivity.class, shadowOf(s).getNextStartedActivity());
        RecyclerView rows = a.findViewById(R.id.rvList);
        waitShown(() -> rows.getChildCount() == 3); // two addresses and the add button
        // Child 2 is the add button after the two address rows; tapping it inserts an edit row at
        // index 2 and pushes the button to 3.
        tap(rows.getChildAt(2));
        waitShown(() -> rows.getChildCount() == 4);
        View row = rows.getChildAt(2);
        ((EditText) row.findViewById(R.id.et_address_name)).setText("天鹅湖自提点");
        ((EditText) row.findViewById(R.id.et_house_num)).setText("南门");
        // Tapping the detail field opens the map chooser for a result.
        tap(row.findViewById(R.id.tv_address_detail));

        // peek leaves the launch in the queue so that it can be taken again when the result is
        // delivered.
        AddressChooseActivity map = open(AddressChooseActivity.class, shadowOf(a).peekNextStartedActivityForResult().intent);
        ((EditText) map.findViewById(ViewIds.et_search)).setText("天鹅湖");
        RecyclerView tips = map.findViewById(ViewIds.rv_tip);
        waitShown(() -> tips.getChildCount() > 0);
        tap(tips.getChildAt(0));
        // Tapping a search tip finishes the map screen, and its result intent holds the chosen
        // place.
        assertTrue(map.isFinishing());
        // The map's result is passed back to the address screen by hand, using the intent it
        // launched with.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        // The chosen place's text filling the detail field shows that the result reached the edit
        // row.
        waitShown(() -> "合肥市蜀山区天鹅湖路".equals(((TextView) rows.getChildAt(2).findViewById(R.id.tv_address_detail)).getText().toString()));
        tap(rows.getChildAt(2).findViewById(R.id.iv_save));
        JsonArray addrs = StubServer.state().getAsJsonArray("ziti_addrs");
        // The save adds a third address to the server state, placed after the two seeded ones.
        waitFor(() -> addrs.size() == 3);
        JsonObject added = addrs.get(2).getAsJsonObject();
        assertEquals("天鹅湖自提点", added.get("contact").getAsString());
        // The latitude comes from the place the map search returned, not from anything typed.
        assertEquals("31.818643", added.get("lat").getAsString());
        waitShown(() -> rows.getChildCount() == 4 && rows.getChildAt(2).findViewById(R.id.iv_save) == null); // the save's reload, not the edit row

        // Deleting the first seeded row removes it from the server and from the list.
        tap(rows.getChildAt(0).findViewById(R.id.iv_delete));
        waitShown(() -> addrs.size() == 2 && rows.getChildCount() == 3);
    }

    /** New pickup rows being filled in keep their own names when one above them is removed and the list is redrawn. */
    @Test
    @Config(qualifiers = "h1000dp") // a phone tall enough to show all the rows
    public void pickupRowsKeepTheirNamesWhenOneIsRemoved() {
        ShopSettingActivity s = settings();
        tap(s, R.id.ll_address);
        SetAddressActivity a = open(SetAddressActivity.class, shadowOf(s).getNextStartedActivity());
        RecyclerView rows = a.findViewById(R.id.rvList);
        // Three children are the two addresses and the add button.
        waitShown(() -> rows.getChildCount() == 3);
        String[] names = {"甲点", "乙点", "丙点"};
        for (int i = 0; i < names.length; i++) {
            // Each tap adds an edit row ahead of the add button, so the button moves from index
            // 2+i to 3+i and the count grows by one. The count is copied into a final local for
            // the lambda.
            int count = 4 + i;
            // Tapping index 2+i hits the add button as it moves down; for example, on the second
            // pass (i = 1) it is child 3 and the count becomes 5.
            tap(rows.getChildAt(2 + i));
            waitShown(() -> rows.getChildCount() == count);
        }
        // Names are typed only after all three rows exist, so no later insert redraws them before
        // the removal.
        for (int i = 0; i < names.length; i++) ((EditText) rows.getChildAt(2 + i).findViewById(R.id.et_address_name)).setText(names[i]);
        // Removes the first new row, which holds 甲点, leaving five children.
        tap(rows.getChildAt(2).findViewById(R.id.iv_delete));
        waitShown(() -> rows.getChildCount() == 5);
        // With two addresses and two edit rows, the add button is child 4; adding makes the list
        // redraw from its data.
        tap(rows.getChildAt(4)); // another row added: the list is drawn again from the addresses
        waitShown(() -> rows.getChildCount() == 6);
        // After the redraw, the rows below the removed one keep their own names, moved up by one
        // index.
        assertEquals("乙点", ((EditText) rows.getChildAt(2).findViewById(R.id.et_address_name)).getText().toString());
        assertEquals("丙点", ((EditText) rows.getChildAt(3).findViewById(R.id.et_address_name)).getText().toString());
    }

    /** Business hours show the state, advance days and delivery slots; a slot is added and shows on return. */
    @Test
    public void businessHoursSlotAdded() {
        BusinessHoursSettingActivity b = Robolectric.setupActivity(BusinessHoursSettingActivity.class);
        // The slots are shown joined by a newline; their appearing marks the end of the load.
        waitFor(() -> "10:00-14:00\n17:00-21:00".equals(text(b, R.id.tv_pei_time)));
        assertEquals(b.getString(R.string.营业中), text(b, R.id.tv_yy_status));
        // The advance days fill in a formatted string resource.
        assertEquals(b.getString(R.string.scr_yuyue_day, "3"), text(b, R.id.tv_yuyue_day));

        tap(b, R.id.tv_pei_time);
        // The intent is captured so the slot list's result can be delivered back later.
        Intent toSlots = shadowOf(b).getNextStartedActivityForResult().intent;
        SetSendTimeActivity slots = open(SetSendTimeActivity.class, toSlots);
        // On the slot list, bt_keep opens the editor for a new slot.
        tap(slots, R.id.bt_keep);
        Intent toEditor = shadowOf(slots).getNextStartedActivityForResult().intent;
        EditorSendTimeActivity editor = open(EditorSendTimeActivity.class, toEditor);
        setTime(editor, R.id.tv_start_time, 8, 30);
        setTime(editor, R.id.tv_end_time, 9, 30);
        tap(editor, R.id.bt_keep);
        waitFor(editor::isFinishing);
        // The editor saves straight to the server, adding a third slot to the two seeded ones.
        assertEquals(3, shop.getAsJsonArray("yy_peitime").size());

        // Results are delivered by hand, working backwards: from the editor to the slot list, then
        // from the list to the hours screen.
        shadowOf(slots).receiveResult(toEditor, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // Going back is what lets the slot list produce the result intent read on the next line.
        slots.onBackPressed();
        shadowOf(b).receiveResult(toSlots, Activity.RESULT_OK, shadowOf(slots).getResultIntent());
        // The new slot is shown last, with zero-padded times.
        waitFor(() -> text(b, R.id.tv_pei_time).endsWith("\n08:30-09:30"));
    }

    static void setTime(Activity a, int id, int hour, int minute) {
        tap(a, id);
        // Casts the last dialog, so the tap must have opened a TimePickerDialog.
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime changes the dialog's spinners, and the positive button then reports that time
        // to the screen's listener.
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Basic info: name, payment types, advance days, self-pickup, declaration, and a delivery slot deleted. */
    @Test
    public void basicInfoIsSaved() throws Exception {
        ShopBasicInfoActivity a = Robolectric.setupActivity(ShopBasicInfoActivity.class);
        waitFor(() -> "好味面馆".equals(text(a, R.id.tv_shop_name)));
        assertEquals(a.getString(R.string.仅支持在线支付), text(a, R.id.tv_pay_type));
        assertEquals("3" + a.getString(R.string.天), text(a, R.id.tv_order_time));
        // This screen joins the same two slots with a comma, not a newline.
        assertEquals("10:00-14:00,17:00-21:00", text(a, R.id.tv_send_time));

        type(a, R.id.tv_shop_name, "好味面馆总店");
        type(a, R.id.et_declare, "每日现做");
        tap(a, R.id.ll_pay_type);
        // Choice 0 on the payment wheel is saved as both online_pay and is_daofu set to "1".
        pick(0);
        tap(a, R.id.ll_order_time);
        // Index 5 on the advance-day wheel is saved as yuyue_day "5".
        pick(5);
        tap(a, R.id.tb_ziti); // self-pickup off

        tap(a, R.id.ll_send_time);
        Intent toSlots = shadowOf(a).getNextStartedActivityForResult().intent;
        SetSendTimeActivity slots = open(SetSendTimeActivity.class, toSlots);
        // right_tv puts the slot list into edit mode, where rows show a delete control.
        tap(slots, R.id.right_tv);
        AdapterView<?> list = slots.findViewById(R.id.list_view);
        // The delete control is tapped on a view freshly inflated for row 0, not on the row on
        // screen; the list still shrinks to one.
        tap(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_delete));
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Deleting a slot is sent to the server at once, before the info screen commits.
        assertEquals(1, shop.getAsJsonArray("yy_peitime").size());
        slots.onBackPressed();
        shadowOf(a).receiveResult(toSlots, Activity.RESULT_OK, shadowOf(slots).getResultIntent());
        // The remaining slot comes back in the result and replaces the shown text.
        assertEquals("17:00-21:00", text(a, R.id.tv_send_time));

        // The logo upload uses the same sheet and picker answer as the album.
        tap(a, R.id.iv_shop_tag);
        choose(a.getString(R.string.从相册选择));
        answerPhoto(a);
        tap(a, R.id.bt_commit);
        // The screen finishes after a successful commit, so the server fields are read after that.
        waitFor(a::isFinishing);
        assertTrue(shop.get("logo").getAsString().endsWith(".jpg"));
        assertEquals("好味面馆总店", shop.get("title").getAsString());
        assertEquals("1", shop.get("online_pay").getAsString());
        assertEquals("1", shop.get("is_daofu").getAsString());
        assertEquals("5", shop.get("yuyue_day").getAsString());
        assertEquals("0", shop.get("is_ziti").getAsString());
        // The server key is delcare, spelled this way, and it holds the declaration text.
        assertEquals("每日现做", shop.get("delcare").getAsString());
    }

    /** A pei_type "2" shop open to cash on delivery saves 仅支持货到付款 as such. */
    @Test
    public void cashOnDeliveryOnlyIsSaved() {
        // pei_type is seeded before the screen loads; this test relies on that shop type offering
        // the choice picked below.
        shop.addProperty("pei_type", "2");
        ShopBasicInfoActivity a = Robolectric.setupActivity(ShopBasicInfoActivity.class);
        waitFor(() -> "好味面馆".equals(text(a, R.id.tv_shop_name)));
        tap(a, R.id.ll_pay_type);
        // For this shop, index 2 saves online_pay "0" and is_daofu "1".
        pick(2);
        tap(a, R.id.bt_commit);
        waitFor(a::isFinishing);
        assertEquals("0", shop.get("online_pay").getAsString());
        assertEquals("1", shop.get("is_daofu").getAsString());
    }

    /** Zero-price self-pickup can only be on while self-pickup is. */
    @Test
    public void zeroPickupNeedsPickup() {
        ShopBasicInfoActivity a = Robolectric.setupActivity(ShopBasicInfoActivity.class);
        waitFor(() -> "好味面馆".equals(text(a, R.id.tv_shop_name)));
        // Self-pickup starts on, so this tap turns it off.
        tap(a, R.id.tb_ziti);
        tap(a, R.id.tb_zero_ziti);
        // The switch stays unchecked and a toast explains why.
        assertFalse(((android.widget.CompoundButton) a.findViewById(R.id.tb_zero_ziti)).isChecked());
        assertEquals("请先开启自提", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Deleting with no photo selected sends nothing. */
    @Test
    public void albumDeleteNeedsASelection() {
        // Opened directly with type "1", the environment album, bypassing the hub.
        EviAlbumActivity a = Robolectric.buildActivity(EviAlbumActivity.class, new Intent().putExtra("type", "1")).setup().get();
        AdapterView<?> grid = a.findViewById(R.id.grid_view);
        // The adapter is null until the load ends; 2 is the seeded photo plus the add cell.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Selection mode is entered without selecting anything, so the delete has nothing to send.
        tap(a, R.id.title_right);
        tap(a, R.id.tv_bottom);
        assertEquals(a.getString(R.string.没有选中需要删除的照片), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The seeded photo is still on the server, so no delete reached it.
        assertEquals(1, albumOf("1"));
    }
}
