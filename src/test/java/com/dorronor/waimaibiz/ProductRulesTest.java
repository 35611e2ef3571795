/*
 * Runs three Robolectric tests on product rules: when a spec counts as filled in, when an add-on
 * counts as filled in under a loose and a strict check, and the category id order CategoryAdapter
 * reports after a drag. Each test builds its beans on the spot, sets one field at a time and
 * asserts where the check changes, so no state is shared between tests.
 */
package com.dorronor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorronor.waimaibiz.activity.AddProductIntegrityKtKt;
import com.dorronor.waimaibiz.activity.AddProductStrictIntegrityKtKt;
import com.dorronor.waimaibiz.activity.SpecificationIntegrityKtKt;
import com.dorronor.waimaibiz.adapter.CategoryAdapter;
import com.dorronor.waimaibiz.model.AddProductBean;
import com.dorronor.waimaibiz.model.CateInfoBean;
import com.dorronor.waimaibiz.model.SpecificationInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The rules the product screens rest on: when a spec or add-on row counts as filled in, and the sort order sent after a drag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductRulesTest {
    @Test
    public void specNeedsPriceNameAndStock() {
        SpecificationInfoBean s = new SpecificationInfoBean();
        s.setPrice("12");
        s.setSpec_name("大份");
        // Price and name alone leave the check false; only adding max_sku turns it true.
        assertFalse(SpecificationIntegrityKtKt.getHasIntegrity(s));
        s.setMax_sku("99");
        assertTrue(SpecificationIntegrityKtKt.getHasIntegrity(s));
    }

    @Test
    public void addOnNeedsPriceAndTitleAndStrictlyStock() {
        AddProductBean.AddProduct a = new AddProductBean.AddProduct();
        a.title = "加蛋";
        // Both add-on checks read the same bean; the title alone fails even the loose
        // isIntegrity1.
        assertFalse(AddProductIntegrityKtKt.isIntegrity1(a));
        a.price = "2";
        assertTrue(AddProductIntegrityKtKt.isIntegrity1(a));
        // With title and price set, isIntegrity1 already passes, but isStrictIntegrity still fails
        // until max_sku is given.
        assertFalse(AddProductStrictIntegrityKtKt.isStrictIntegrity(a));
        a.max_sku = "10";
        assertTrue(AddProductStrictIntegrityKtKt.isStrictIntegrity(a));
    }

    @Test
    public void draggedCategoriesSortInShownOrder() {
        // The adapter needs a Context, which is taken from Robolectric's application; this is why
        // the class runs under RobolectricTestRunner.
        CategoryAdapter adapter = new CategoryAdapter(RuntimeEnvironment.getApplication());
        CateInfoBean a = new CateInfoBean(), b = new CateInfoBean(), c = new CateInfoBean();
        a.cate_id = "1"; b.cate_id = "2"; c.cate_id = "3";
        adapter.addItems(Arrays.asList(a, b, c));
        // Moving position 0 to 2 over ids 1, 2, 3 is expected to give 3, 2, 1, so the test
        // requires the two ends to swap; a plain shift would give 2, 3, 1.
        adapter.onMove(0, 2);
        assertEquals(Arrays.asList("3", "2", "1"), adapter.getCateIds());
    }
}
