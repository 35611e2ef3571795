package com.dorronor.waimaibiz;

import static com.dorronor.waimaibiz.ProductsTest.row;
import static com.dorronor.waimaibiz.ProductsTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.dorronor.waimaibiz.activity.GoodsDetailActivity;
import com.dorronor.waimaibiz.viewmodel.GoodsInfoViewModel;
import com.jusssh.waimai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * Job 33. Pending: the edit screen's detail (biz/product/product/detail) does not reach goodsInfo within 10 s
 * (GoodsInfoViewModel.loadProductDetail's handleError is silent); the delete itself reaches the stand-in (toast 删除成功).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProductDetailTest {
    @Before
    public void logIn() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.logIn();
    }

    /** Job 33: a product opens in edit mode with its saved details, and its delete button removes it. */
    @Test
    public void productOpensAndDeletes() throws Exception {
        GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class,
                GoodsDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "2", false)).setup().get();
        assertEquals(a.getString(R.string.修改商品), ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        GoodsInfoViewModel vm = new ViewModelProvider(a).get(GoodsInfoViewModel.class);
        waitFor(() -> vm.getGoodsInfo().getValue() != null);
        a.findViewById(R.id.tvDelete).performClick();
        waitFor(() -> row("products", "product_id", "2") == null);
    }

}
