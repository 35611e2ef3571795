/*
 * Binds a layout's views to three variables in both directions: a Boolean sellable flag, a
 * SpecificationInfoBean and a GoodsInfoBean. The setters and onFieldChange do not touch views
 * themselves; they record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, reads only the bean properties
 * the bits cover, and pushes the values into the views. In the other direction, the
 * InverseBindingListener fields are attached as text watchers on a full rebind and copy edited
 * text back into whichever bean is currently set. The two beans are observed as local fields 0 and
 * 1, so property changes inside them also arrive through onFieldChange.
 */
package com.dorronor.waimaibiz.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorronor.waimaibiz.model.GoodsInfoBean;
import com.dorronor.waimaibiz.model.SpecificationInfoBean;
import com.dorronor.waimaibiz.model.SubCateInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The views and the sellableFlag, specificationInfo and goodsInfo fields used here are inherited
 * from GoodsDetailBinding. This class fills those fields and keeps them in step with each other.
 */
public class AddProductBindingImpl extends GoodsDetailBinding  {

    /**
     * There are no included layouts, so mapBindings creates no nested bindings for this root.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Views without a bound expression are found by
     * id and land in slots 26 to 79. The lower slots are filled by mapBindings from the bound
     * views' tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(androidx.core.ktx.R.id.title, 26);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tag1, 27);
        sViewsWithIds.put(com.jusssh.waimai.R.id.divider1, 28);
        sViewsWithIds.put(com.jusssh.waimai.R.id.divider2, 29);
        sViewsWithIds.put(com.jusssh.waimai.R.id.divider3, 30);
        sViewsWithIds.put(com.jusssh.waimai.R.id.divider4, 31);
        sViewsWithIds.put(com.jusssh.waimai.R.id.divider20, 32);
        sViewsWithIds.put(com.jusssh.waimai.R.id.divider5, 33);
        sViewsWithIds.put(com.jusssh.waimai.R.id.dividerChucanSetting, 34);
        sViewsWithIds.put(com.jusssh.waimai.R.id.dividerChucanTime, 35);
        sViewsWithIds.put(com.jusssh.waimai.R.id.dividerIntro, 36);
        sViewsWithIds.put(com.jusssh.waimai.R.id.bg1, 37);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tag2, 38);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tag3, 39);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tagIntro, 40);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tag4, 41);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tag5, 42);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tag35, 43);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tagChucanSetting, 44);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tagChucanTime, 45);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tag6, 46);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tag7, 47);
        sViewsWithIds.put(com.jusssh.waimai.R.id.divider7, 48);
        sViewsWithIds.put(com.jusssh.waimai.R.id.divider8, 49);
        sViewsWithIds.put(com.jusssh.waimai.R.id.divider9, 50);
        sViewsWithIds.put(com.jusssh.waimai.R.id.divider10, 51);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tag8, 52);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tag9, 53);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tag10, 54);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tag11, 55);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tag12, 56);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tag13, 57);
        sViewsWithIds.put(com.jusssh.waimai.R.id.bg5, 58);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tag14, 59);
        sViewsWithIds.put(com.jusssh.waimai.R.id.ivQuestion, 60);
        sViewsWithIds.put(com.jusssh.waimai.R.id.bg3, 61);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tag15, 62);
        sViewsWithIds.put(com.jusssh.waimai.R.id.group_zhi_man, 63);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tag_add, 64);
        sViewsWithIds.put(com.jusssh.waimai.R.id.llAddContainer, 65);
        sViewsWithIds.put(com.jusssh.waimai.R.id.barrierAdd, 66);
        sViewsWithIds.put(com.jusssh.waimai.R.id.divider12, 67);
        sViewsWithIds.put(com.jusssh.waimai.R.id.divider13, 68);
        sViewsWithIds.put(com.jusssh.waimai.R.id.divider14, 69);
        sViewsWithIds.put(com.jusssh.waimai.R.id.divider15, 70);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tag30, 71);
        sViewsWithIds.put(com.jusssh.waimai.R.id.bg4, 72);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tag18, 73);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tag19, 74);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tag20, 75);
        sViewsWithIds.put(com.jusssh.waimai.R.id.clOther, 76);
        sViewsWithIds.put(com.jusssh.waimai.R.id.divider71, 77);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tag81, 78);
        sViewsWithIds.put(com.jusssh.waimai.R.id.tvDelete, 79);
    }

    /**
     * Copies etPrice's current text into specificationInfo's sale_sku. If no specificationInfo is
     * set, the edit is not stored anywhere, so text typed before setSpecificationInfo never
     * reaches a bean.
     */
    private androidx.databinding.InverseBindingListener saleSkuListener = new androidx.databinding.InverseBindingListener(){
        @Override
        public void onChange() {
            String sale_sku = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPrice);
            com.dorronor.waimaibiz.model.SpecificationInfoBean specificationInfo = AddProductBindingImpl.this.specificationInfo;
            boolean specificationInfoJavaLangObjectNull = false;
            specificationInfoJavaLangObjectNull = (specificationInfo) != (null);
            if (specificationInfoJavaLangObjectNull) {
                specificationInfo.setSale_sku(sale_sku);
            }
        }
    };
    /**
     * Same pattern for goodsInfo: etStock's text goes to intro. The bean is read from the outer
     * field at the moment of the edit, so after setGoodsInfo replaces it, later edits go to the
     * new bean.
     */
    private androidx.databinding.InverseBindingListener introListener = new androidx.databinding.InverseBindingListener(){
        @Override
        public void onChange() {
            String intro = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etStock);
            com.dorronor.waimaibiz.model.GoodsInfoBean goodsInfo = AddProductBindingImpl.this.goodsInfo;
            boolean goodsInfoJavaLangObjectNull = false;
            goodsInfoJavaLangObjectNull = (goodsInfo) != (null);
            if (goodsInfoJavaLangObjectNull) {
                goodsInfo.setIntro(intro);
            }
        }
    };
    /**
     * etWeight's text goes to goodsInfo's max_package, and is skipped while goodsInfo is null.
     */
    private androidx.databinding.InverseBindingListener maxPackageListener = new androidx.databinding.InverseBindingListener(){
        @Override
        public void onChange() {
            String max_package = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etWeight);
            com.dorronor.waimaibiz.model.GoodsInfoBean goodsInfo = AddProductBindingImpl.this.goodsInfo;
            boolean goodsInfoJavaLangObjectNull = false;
            goodsInfoJavaLangObjectNull = (goodsInfo) != (null);
            if (goodsInfoJavaLangObjectNull) {
                goodsInfo.setMax_package(max_package);
            }
        }
    };
    /**
     * etBarcode's text goes to specificationInfo's max_sku, and is skipped while specificationInfo
     * is null.
     */
    private androidx.databinding.InverseBindingListener maxSkuListener = new androidx.databinding.InverseBindingListener(){
        @Override
        public void onChange() {
            String max_sku = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etBarcode);
            com.dorronor.waimaibiz.model.SpecificationInfoBean specificationInfo = AddProductBindingImpl.this.specificationInfo;
            boolean specificationInfoJavaLangObjectNull = false;
            specificationInfoJavaLangObjectNull = (specificationInfo) != (null);
            if (specificationInfoJavaLangObjectNull) {
                specificationInfo.setMax_sku(max_sku);
            }
        }
    };
    /**
     * etName's text goes to goodsInfo's title.
     */
    private androidx.databinding.InverseBindingListener titleListener = new androidx.databinding.InverseBindingListener(){
        @Override
        public void onChange() {
            String title = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            com.dorronor.waimaibiz.model.GoodsInfoBean goodsInfo = AddProductBindingImpl.this.goodsInfo;
            boolean goodsInfoJavaLangObjectNull = false;
            goodsInfoJavaLangObjectNull = (goodsInfo) != (null);
            if (goodsInfoJavaLangObjectNull) {
                goodsInfo.setTitle(title);
            }
        }
    };
    /**
     * etCode's text goes to specificationInfo's package_price.
     */
    private androidx.databinding.InverseBindingListener packagePriceListener = new androidx.databinding.InverseBindingListener(){
        @Override
        public void onChange() {
            String package_price = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCode);
            com.dorronor.waimaibiz.model.SpecificationInfoBean specificationInfo = AddProductBindingImpl.this.specificationInfo;
            boolean specificationInfoJavaLangObjectNull = false;
            specificationInfoJavaLangObjectNull = (specificationInfo) != (null);
            if (specificationInfoJavaLangObjectNull) {
                specificationInfo.setPackage_price(package_price);
            }
        }
    };
    /**
     * etUnit's text goes to specificationInfo's price.
     */
    private androidx.databinding.InverseBindingListener priceListener = new androidx.databinding.InverseBindingListener(){
        @Override
        public void onChange() {
            String price = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etUnit);
            com.dorronor.waimaibiz.model.SpecificationInfoBean specificationInfo = AddProductBindingImpl.this.specificationInfo;
            boolean specificationInfoJavaLangObjectNull = false;
            specificationInfoJavaLangObjectNull = (specificationInfo) != (null);
            if (specificationInfoJavaLangObjectNull) {
                specificationInfo.setPrice(price);
            }
        }
    };
    /**
     * etRemark's text goes to goodsInfo's orderby.
     */
    private androidx.databinding.InverseBindingListener orderbyListener = new androidx.databinding.InverseBindingListener(){
        @Override
        public void onChange() {
            String orderby = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etRemark);
            com.dorronor.waimaibiz.model.GoodsInfoBean goodsInfo = AddProductBindingImpl.this.goodsInfo;
            boolean goodsInfoJavaLangObjectNull = false;
            goodsInfoJavaLangObjectNull = (goodsInfo) != (null);
            if (goodsInfoJavaLangObjectNull) {
                goodsInfo.setOrderby(orderby);
            }
        }
    };
    /**
     * tvLabel8 is a TextView, not an EditText, so this listener fires only when its text is
     * changed in code, including by the setText call in executeBindings, and then copies that text
     * into goodsInfo's unit.
     */
    private androidx.databinding.InverseBindingListener unitListener = new androidx.databinding.InverseBindingListener(){
        @Override
        public void onChange() {
            String unit = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvLabel8);
            com.dorronor.waimaibiz.model.GoodsInfoBean goodsInfo = AddProductBindingImpl.this.goodsInfo;
            boolean goodsInfoJavaLangObjectNull = false;
            goodsInfoJavaLangObjectNull = (goodsInfo) != (null);
            if (goodsInfoJavaLangObjectNull) {
                goodsInfo.setUnit(unit);
            }
        }
    };
    /**
     * The root ConstraintLayout is held here from slot 0 and exists only in this class, not in the
     * superclass.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * A Group taken from slot 14 whose visibility executeBindings ties to sellableFlag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView14;

    /**
     * mapBindings walks the root view once and returns an 80-element array with one slot per id in
     * sViewsWithIds or per binding tag. The private constructor then casts those slots into the
     * superclass's view fields.
     */
    public AddProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 80, sIncludes, sViewsWithIds));
    }
    private AddProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields: slot 0 for specificationInfo and slot 1
        // for goodsInfo, matching updateRegistration and onFieldChange. The casts below must
        // follow the superclass constructor's parameter order exactly; a wrong slot throws
        // ClassCastException or wires the wrong view.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Barrier) bindings[66]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[61]
            , (android.view.View) bindings[72]
            , (android.view.View) bindings[58]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[76]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[51]
            , (android.view.View) bindings[67]
            , (android.view.View) bindings[68]
            , (android.view.View) bindings[69]
            , (android.view.View) bindings[70]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[48]
            , (android.view.View) bindings[77]
            , (android.view.View) bindings[49]
            , (android.view.View) bindings[50]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[36]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[25]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[63]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[40]
            , (android.widget.ToggleButton) bindings[23]
            , (android.widget.ToggleButton) bindings[24]
            , (android.widget.ToggleButton) bindings[22]
            , (android.widget.ToggleButton) bindings[19]
            , (android.view.View) bindings[26]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            );
        // Bound views carry tags in the layout only so that mapBindings can locate them; once they
        // are found, the tags are cleared.
        this.layoutRoot.setTag(null);
        this.etPrice.setTag(null);
        this.etStock.setTag(null);
        this.etWeight.setTag(null);
        this.etBarcode.setTag(null);
        this.etName.setTag(null);
        this.etCode.setTag(null);
        this.etUnit.setTag(null);
        this.etRemark.setTag(null);
        this.groupSpec.setTag(null);
        this.ivIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView14 = (androidx.constraintlayout.widget.Group) bindings[14];
        this.mboundView14.setTag(null);
        this.toggleTag1.setTag(null);
        this.toggleTag2.setTag(null);
        this.toggleTag3.setTag(null);
        this.toggleTag4.setTag(null);
        this.tvLabel1.setTag(null);
        this.tvLabel2.setTag(null);
        this.tvLabel3.setTag(null);
        this.tvLabel4.setTag(null);
        this.tvLabel6.setTag(null);
        this.tvLabel7.setTag(null);
        this.tvLabel8.setTag(null);
        this.tvLabel9.setTag(null);
        this.tvLabel10.setTag(null);
        // setRootTag associates this binding with the root view. invalidateAll then schedules the
        // first full bind, which is also the pass that attaches the text watchers.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Any nonzero bit means executeBindings still has work to do. The read is synchronized because
     * setters and bean callbacks set bits under the same lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Replaces all bits with 0x200, the full-rebind bit. Every mask tested in executeBindings
     * includes 0x200, so one pass refreshes every bound view and attaches the watchers.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Stores the flag, sets bit 0x4 and notifies property id 4. A Boolean is not observable and no
     * registration is made, so a later change takes effect only if this setter is called again.
     */
    @Override
    public void setSellableFlag(@Nullable Boolean SellableFlag) {
        this.sellableFlag = SellableFlag;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * updateRegistration(0, ...) moves slot 0's property-change listener from the old bean to the
     * new one, so changes in the old bean no longer mark this binding dirty. Bit 0x1 then makes
     * executeBindings reread every specification property.
     */
    @Override
    public void setSpecificationInfo(@Nullable SpecificationInfoBean SpecificationInfo) {
        updateRegistration(0, SpecificationInfo);
        this.specificationInfo = SpecificationInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Same as setSpecificationInfo but for slot 1. Bit 0x2 covers every goodsInfo mask in
     * executeBindings, so a new bean refreshes all goods-driven views.
     */
    @Override
    public void setGoodsInfo(@Nullable GoodsInfoBean GoodsInfo) {
        updateRegistration(1, GoodsInfo);
        this.goodsInfo = GoodsInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Dispatches by generated variable id: 4 is sellableFlag, 13 specificationInfo, 5 goodsInfo.
     * Any other id returns false and changes nothing. A value of the wrong type for a known id
     * throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setSellableFlag((Boolean) variable);
        }
        else if (13 == variableId) {
            setSpecificationInfo((com.dorronor.waimaibiz.model.SpecificationInfoBean) variable);
        }
        else if (5 == variableId) {
            setGoodsInfo((com.dorronor.waimaibiz.model.GoodsInfoBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Called when an observed bean reports a property change; localFieldId is the slot passed to
     * updateRegistration. Returning true makes the base class schedule a rebind, while false for
     * an unknown slot or property schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSpecificationInfo((com.dorronor.waimaibiz.model.SpecificationInfoBean) object, fieldId);
            case 1 :
                return onChangeGoodsInfo((com.dorronor.waimaibiz.model.GoodsInfoBean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0, meaning all properties changed, is treated like a new bean and sets 0x1. fieldId
     * 10 sets 0x8, which only the sale_sku mask 0x209 reads. Any other id returns false, so those
     * specification properties refresh only through 0x1 or 0x200.
     */
    private boolean onChangeSpecificationInfo(com.dorronor.waimaibiz.model.SpecificationInfoBean SpecificationInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps goodsInfo property ids to single bits, as read by the masks in executeBindings: 9 to
     * 0x10 (photo), 3 to 0x20 (category list), 6 to 0x40 (is_serving), 11 to 0x80 (serving_time),
     * 15 to 0x100 (spec list); 0 sets 0x2. The goods text fields and toggles have no bit of their
     * own.
     */
    private boolean onChangeGoodsInfo(com.dorronor.waimaibiz.model.GoodsInfoBean GoodsInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots the bits and clears them under the lock, so a change that arrives during this pass
     * sets fresh bits and triggers another pass instead of being lost. The three variables are
     * copied to locals once, and the rest of the pass reads those copies.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean sellableFlag = this.sellableFlag;
        SpecificationInfoBean specificationInfo = this.specificationInfo;
        GoodsInfoBean goodsInfo = this.goodsInfo;
        // Each value below is computed and applied under the same mask. A null bean therefore
        // leaves its strings null and its booleans false, and those are exactly what the views
        // receive.
        boolean sellableFlagBoolean = false;
        int sellableFlagViewVISIBLEViewGONE = 0;
        String saleSkuGet = null;
        String maxSkuGet = null;
        String packagePriceGet = null;
        String priceGet = null;
        String goodsInfoGetMaxPackage = null;
        String goodsInfoGetChucanTimeLabel = null;
        String goodsInfoGetOrderby = null;
        String goodsInfoGetUnit = null;
        String goodsInfoGetIntro = null;
        String goodsInfoGetTitle = null;
        boolean goodsInfoGetIsTuijianequal1 = false;
        boolean goodsInfoGetIsNopeiequal1 = false;
        boolean goodsInfoGetIsResetequal1 = false;
        boolean goodsInfoGetIsHotequal1 = false;
        ArrayList<SubCateInfoBean> goodsInfoGetCateData = null;
        String goodsInfoGetPhotoImg = null;
        int tagLabelSubBagOrEqualViewVISIBLEViewGONE = 0;
        String tvLabel3AndroidStringFollowShopSettingTvLabel3AndroidStringSeparate = null;
        String tvLabel4AndroidStringMinuteGoodsInfoGetServingTime = null;
        int specificationInfoGetSpecificationInfoGetSizeGreaterThan1ViewVISIBLEViewGONE = 0;

        // 0x1 specificationInfo, 0x2 goodsInfo, 0x4 sellableFlag, 0x200 full rebind
        if ((dirtyFlags & 0x204L) != 0) {
            // safeUnbox turns a null flag into false, so an unset flag disables the inputs and
            // hides the flag-driven views.
            sellableFlagBoolean = ViewDataBinding.safeUnbox(sellableFlag);
            if ((dirtyFlags & 0x204L) != 0) {
                // Records the branch taken as 0x2000 (true) or 0x1000 (false) in the local copy
                // only; mDirtyFlags is not changed.
                dirtyFlags |= sellableFlagBoolean ? 0x2000L : 0x1000L;
            }
            sellableFlagViewVISIBLEViewGONE = sellableFlagBoolean ? View.VISIBLE : View.GONE;
        }
        // sale_sku is reread when the spec bean is replaced (0x1) or reports property 10 (0x8).
        // The other three spec values need 0x1 or 0x200 (mask 0x201). On a pass with only 0x8 they
        // stay null, and their views are not touched.
        if ((dirtyFlags & 0x209L) != 0) {
            if (specificationInfo != null) {
                saleSkuGet = specificationInfo.getSale_sku();
            }
            if ((dirtyFlags & 0x201L) != 0 && specificationInfo != null) {
                packagePriceGet = specificationInfo.getPackage_price();
                priceGet = specificationInfo.getPrice();
                maxSkuGet = specificationInfo.getMax_sku();
            }
        }
        // 0x3f2 is 0x200 plus every goodsInfo bit (0x2, 0x10, 0x20, 0x40, 0x80, 0x100), so the
        // nested checks run only when some goods property may have changed.
        if ((dirtyFlags & 0x3f2L) != 0) {
            if ((dirtyFlags & 0x202L) != 0) {
                String goodsInfoGetIsTuijian = null;
                String goodsInfoGetIsNopei = null;
                String goodsInfoGetIsReset = null;
                String goodsInfoGetIsHot = null;
                if (goodsInfo != null) {
                    goodsInfoGetMaxPackage = goodsInfo.getMax_package();
                    goodsInfoGetChucanTimeLabel = goodsInfo.getChucan_time_label();
                    goodsInfoGetIsTuijian = goodsInfo.getIs_tuijian();
                    goodsInfoGetOrderby = goodsInfo.getOrderby();
                    goodsInfoGetIsNopei = goodsInfo.getIs_nopei();
                    goodsInfoGetIsReset = goodsInfo.getIs_reset();
                    goodsInfoGetUnit = goodsInfo.getUnit();
                    goodsInfoGetIsHot = goodsInfo.getIs_hot();
                    goodsInfoGetIntro = goodsInfo.getIntro();
                    goodsInfoGetTitle = goodsInfo.getTitle();
                }
                // TextUtils.equals is null-safe, so a missing bean or a null flag compares false
                // and leaves the toggle unchecked. Only the exact string "1" checks it; for
                // example, "0" or "true" stays unchecked.
                goodsInfoGetIsTuijianequal1 = TextUtils.equals(goodsInfoGetIsTuijian, "1");
                goodsInfoGetIsNopeiequal1 = TextUtils.equals(goodsInfoGetIsNopei, "1");
                goodsInfoGetIsResetequal1 = TextUtils.equals(goodsInfoGetIsReset, "1");
                goodsInfoGetIsHotequal1 = TextUtils.equals(goodsInfoGetIsHot, "1");
            }
            // The category list is read when goodsInfo is replaced or reports property 3 (bit
            // 0x20).
            if ((dirtyFlags & 0x222L) != 0 && goodsInfo != null) {
                goodsInfoGetCateData = goodsInfo.getCate_data();
            }
            if ((dirtyFlags & 0x242L) != 0) {
                String goodsInfoGetIsServing = null;
                if (goodsInfo != null) {
                    goodsInfoGetIsServing = goodsInfo.getIs_serving();
                }
                // Example: is_serving "1" makes groupSpec VISIBLE and puts the first string
                // resource below into tvLabel3. Any other value, null included, hides groupSpec
                // and uses the other resource.
                boolean goodsInfoGetIsServingequal1 = TextUtils.equals(goodsInfoGetIsServing, "1");
                if ((dirtyFlags & 0x242L) != 0) {
                    if (goodsInfoGetIsServingequal1) {
                        // These bits record which branch was taken in the local copy only.
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                    }
                }
                tagLabelSubBagOrEqualViewVISIBLEViewGONE = goodsInfoGetIsServingequal1 ? View.VISIBLE : View.GONE;
                if (goodsInfoGetIsServingequal1) {
                    // The text is resolved through tvLabel3's own Resources, so it follows that
                    // view's configuration.
                    tvLabel3AndroidStringFollowShopSettingTvLabel3AndroidStringSeparate = tvLabel3.getResources().getString(com.jusssh.waimai.R.string.单独设置);
                }
                else {
                    tvLabel3AndroidStringFollowShopSettingTvLabel3AndroidStringSeparate = tvLabel3.getResources().getString(com.jusssh.waimai.R.string.跟随店铺设置);
                }
            }
            // The photo value is read on a goods replacement or property 9 (bit 0x10).
            if ((dirtyFlags & 0x212L) != 0 && goodsInfo != null) {
                goodsInfoGetPhotoImg = goodsInfo.getPhoto_img();
            }
            if ((dirtyFlags & 0x282L) != 0) {
                String goodsInfoGetServingTime = null;
                if (goodsInfo != null) {
                    goodsInfoGetServingTime = goodsInfo.getServing_time();
                }
                // Example: serving_time "15" yields "15" immediately followed by the resource
                // text; no separator is inserted here.
                tvLabel4AndroidStringMinuteGoodsInfoGetServingTime = goodsInfoGetServingTime + tvLabel4.getResources().getString(com.jusssh.waimai.R.string.分钟);
            }
            if ((dirtyFlags & 0x302L) != 0) {
                List<SpecificationInfoBean> goodsInfoGetSpecData = null;
                if (goodsInfo != null) {
                    goodsInfoGetSpecData = goodsInfo.getSpec_data();
                }
                // A null list counts as 0 specs. For example, a null list or 1 spec leaves
                // layoutRoot VISIBLE, while 2 specs make it GONE.
                int specCount = goodsInfoGetSpecData != null ? goodsInfoGetSpecData.size() : 0;
                boolean specificationInfoGetSpecificationInfoGetSizeGreaterThan1 = specCount > 1;
                if ((dirtyFlags & 0x302L) != 0) {
                    // Records the branch in the local copy only: 0x8000 for more than one spec,
                    // 0x4000 otherwise.
                    dirtyFlags |= specificationInfoGetSpecificationInfoGetSizeGreaterThan1 ? 0x8000L : 0x4000L;
                }
                // hidden once the goods has more than one spec
                specificationInfoGetSpecificationInfoGetSizeGreaterThan1ViewVISIBLEViewGONE = specificationInfoGetSpecificationInfoGetSizeGreaterThan1 ? View.GONE : View.VISIBLE;
            }
        }
        // The visibility is applied only when goodsInfo is replaced or reports property 15, so
        // layoutRoot is not updated on other passes.
        if ((dirtyFlags & 0x302L) != 0) {
                this.layoutRoot.setVisibility(specificationInfoGetSpecificationInfoGetSizeGreaterThan1ViewVISIBLEViewGONE);
        }
        // sellableFlag alone drives this block. When it is false, the listed inputs and labels are
        // disabled, ivIcon stops taking clicks, and mboundView14 and tvLabel7 become GONE.
        // etWeight and etUnit are not in this list, so their enabled state stays as the layout set
        // it.
        if ((dirtyFlags & 0x204L) != 0) {
                etPrice.setEnabled(sellableFlagBoolean);
                etStock.setEnabled(sellableFlagBoolean);
                etBarcode.setEnabled(sellableFlagBoolean);
                etName.setEnabled(sellableFlagBoolean);
                etCode.setEnabled(sellableFlagBoolean);
                etRemark.setEnabled(sellableFlagBoolean);
                ivIcon.setClickable(sellableFlagBoolean);
                this.mboundView14.setVisibility(sellableFlagViewVISIBLEViewGONE);
                toggleTag4.setEnabled(sellableFlagBoolean);
                tvLabel1.setEnabled(sellableFlagBoolean);
                tvLabel2.setEnabled(sellableFlagBoolean);
                tvLabel3.setEnabled(sellableFlagBoolean);
                tvLabel4.setEnabled(sellableFlagBoolean);
                tvLabel6.setEnabled(sellableFlagBoolean);
                tvLabel7.setEnabled(sellableFlagBoolean);
                this.tvLabel7.setVisibility(sellableFlagViewVISIBLEViewGONE);
                tvLabel8.setEnabled(sellableFlagBoolean);
                tvLabel9.setEnabled(sellableFlagBoolean);
                tvLabel10.setEnabled(sellableFlagBoolean);
        }
        // TextViewBindingAdapter.setText leaves the view alone when the content is unchanged. This
        // keeps the inverse listener from writing the same value straight back in a loop.
        if ((dirtyFlags & 0x209L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPrice, saleSkuGet);
        }
        // The watchers are attached only when 0x200 is set, which the constructor's invalidateAll
        // guarantees for the first pass. From then on, edits in these views flow back into the
        // beans.
        if ((dirtyFlags & 0x200L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPrice, null, null, null, saleSkuListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etStock, null, null, null, introListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etWeight, null, null, null, maxPackageListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etBarcode, null, null, null, maxSkuListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, null, null, null, titleListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCode, null, null, null, packagePriceListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUnit, null, null, null, priceListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRemark, null, null, null, orderbyListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvLabel8, null, null, null, unitListener);
        }
        // These goods texts and toggles refresh only when goodsInfo is replaced or on a full
        // rebind (0x202). A single-property notification such as title alone does not update them.
        if ((dirtyFlags & 0x202L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etStock, goodsInfoGetIntro);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etWeight, goodsInfoGetMaxPackage);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, goodsInfoGetTitle);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRemark, goodsInfoGetOrderby);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggleTag1, goodsInfoGetIsHotequal1);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggleTag2, goodsInfoGetIsTuijianequal1);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggleTag3, goodsInfoGetIsNopeiequal1);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggleTag4, goodsInfoGetIsResetequal1);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel2, goodsInfoGetChucanTimeLabel);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel8, goodsInfoGetUnit);
        }
        // The three spec inputs refresh only on a spec bean replacement or a full rebind. When
        // specificationInfo is null they receive null.
        if ((dirtyFlags & 0x201L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etBarcode, maxSkuGet);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCode, packagePriceGet);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUnit, priceGet);
        }
        // groupSpec's visibility and tvLabel3's text are both derived from is_serving, so they
        // always update together.
        if ((dirtyFlags & 0x242L) != 0) {
                this.groupSpec.setVisibility(tagLabelSubBagOrEqualViewVISIBLEViewGONE);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel3, tvLabel3AndroidStringFollowShopSettingTvLabel3AndroidStringSeparate);
        }
        // Passes the photo value, null when there is no bean, to the app's bindImageUrl adapter
        // for ivIcon.
        if ((dirtyFlags & 0x212L) != 0) {
                com.dorronor.waimaibiz.utils.BindingAdapters.bindImageUrl(this.ivIcon, goodsInfoGetPhotoImg);
        }
        // Hands the category list, possibly null, to the app's bindFormatCateList adapter, which
        // fills tvLabel1.
        if ((dirtyFlags & 0x222L) != 0) {
                com.dorronor.waimaibiz.utils.BindingAdapters.bindFormatCateList(this.tvLabel1, goodsInfoGetCateData);
        }
        // Updates only on a goods replacement or property 11, so a serving_time change alone
        // refreshes tvLabel4.
        if ((dirtyFlags & 0x282L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel4, tvLabel4AndroidStringMinuteGoodsInfoGetServingTime);
        }
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the field to 0x200. After that, only bits 0x1 through 0x200 are ever
     * set in this field.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
