/*
 * Concrete binding for a SKU edit form built on AddProductBinding2. It copies six text fields of
 * an AddProductBean.AddProduct into six EditTexts, writes user edits back through inverse
 * listeners, and uses a nullable Boolean to enable the inputs and show or hide the group and SKU
 * label. Construction maps the layout into 24 slots, hands the views to the base constructor and
 * calls invalidateAll. setProduct and setEnabled set their own dirty bits, 0x1 and 0x2, alongside
 * the full-rebind bit 0x4. executeBindings reads and clears these bits under synchronized(this) to
 * decide which blocks to run.
 */
package com.dorronor.waimaibiz.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorronor.waimaibiz.model.AddProductBean;
import com.jusssh.waimai.R;

public class SkuBinding extends AddProductBinding2 {

    /**
     * This layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to array slots 11 to 23; slot 0 is the root and slots 1 to 10 are the
        // tagged inputs, group and labels whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider1, 11);
        sViewsWithIds.put(R.id.divider2, 12);
        sViewsWithIds.put(R.id.divider3, 13);
        sViewsWithIds.put(R.id.divider4, 14);
        sViewsWithIds.put(R.id.divider5, 15);
        sViewsWithIds.put(R.id.ll_start_sale, 16);
        sViewsWithIds.put(R.id.tag1, 17);
        sViewsWithIds.put(R.id.tag2, 18);
        sViewsWithIds.put(R.id.tag3, 19);
        sViewsWithIds.put(R.id.tag11, 20);
        sViewsWithIds.put(R.id.tag4, 21);
        sViewsWithIds.put(R.id.tag9, 22);
        sViewsWithIds.put(R.id.tag5, 23);
    }

    // views
    @NonNull
    private final ConstraintLayout mRoot;
    // listeners
    private InverseBindingListener saleSkuListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change of saleSku and writes the text into sale_sku without
            // setting a dirty bit, so the model follows the view without a rebind.
            String value = TextViewBindingAdapter.getTextString(saleSku);
            AddProductBean.AddProduct target = product;
            boolean hasTarget = target != null;
            // If setProduct has not run yet, or was given null, the edit stays only in the view.
            if (hasTarget) {
                target.sale_sku = value;
            }
        }
    };
    private InverseBindingListener maxSkuListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same pattern: maxSku text goes into max_sku, the field executeBindings reads back
            // into maxSku.
            String value = TextViewBindingAdapter.getTextString(maxSku);
            AddProductBean.AddProduct target = product;
            boolean hasTarget = target != null;
            if (hasTarget) {
                target.max_sku = value;
            }
        }
    };
    private InverseBindingListener titleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // title text goes into the product's title field.
            String value = TextViewBindingAdapter.getTextString(title);
            AddProductBean.AddProduct target = product;
            boolean hasTarget = target != null;
            if (hasTarget) {
                target.title = value;
            }
        }
    };
    private InverseBindingListener packagePriceListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // packagePrice text goes into package_price.
            String value = TextViewBindingAdapter.getTextString(packagePrice);
            AddProductBean.AddProduct target = product;
            boolean hasTarget = target != null;
            if (hasTarget) {
                target.package_price = value;
            }
        }
    };
    private InverseBindingListener priceListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // price text goes into the product's price field.
            String value = TextViewBindingAdapter.getTextString(price);
            AddProductBean.AddProduct target = product;
            boolean hasTarget = target != null;
            if (hasTarget) {
                target.price = value;
            }
        }
    };
    private InverseBindingListener startSellingListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // startSelling text goes into start_selling; this listener is attached like the others
            // even though the enabled block does not toggle this EditText.
            String value = TextViewBindingAdapter.getTextString(startSelling);
            AddProductBean.AddProduct target = product;
            boolean hasTarget = target != null;
            if (hasTarget) {
                target.start_selling = value;
            }
        }
    };
    // Dirty flag
    private long mDirtyFlags = -1;

    public SkuBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 24 slots from the tagged views and the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private SkuBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // localFieldCount 1 reserves observable slot 0 for the product. The casts are positional
        // and follow AddProductBinding2's parameters: for example, slot 7 is the Group, slot 16 is
        // llStartSale, and slots 10, 4 and 3 become skuLabel, startSellingLabel and priceLabel.
        super(bindingComponent, root, 1
                , (View) bindings[11]
                , (View) bindings[12]
                , (View) bindings[13]
                , (View) bindings[14]
                , (View) bindings[15]
                , (EditText) bindings[5]
                , (EditText) bindings[2]
                , (EditText) bindings[9]
                , (EditText) bindings[6]
                , (EditText) bindings[8]
                , (EditText) bindings[1]
                , (Group) bindings[7]
                , (LinearLayout) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[20]
                , (TextView) bindings[18]
                , (TextView) bindings[19]
                , (TextView) bindings[21]
                , (TextView) bindings[23]
                , (TextView) bindings[22]
                , (TextView) bindings[10]
                , (TextView) bindings[4]
                , (TextView) bindings[3]);
        // Clears the tags that marked these views for mapBindings; the dividers and tag views are
        // found by id instead.
        this.saleSku.setTag(null);
        this.maxSku.setTag(null);
        this.title.setTag(null);
        this.packagePrice.setTag(null);
        this.price.setTag(null);
        this.startSelling.setTag(null);
        this.group.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.skuLabel.setTag(null);
        this.startSellingLabel.setTag(null);
        this.priceLabel.setTag(null);
        // Stores this binding as the root view's tag.
        setRootTag(root);
        // Sets only bit 0x4, which the masks 0x5, 0x6 and 0x4 all include, so the first
        // executeBindings fills the text, applies the enabled state and attaches the watchers.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction, because mDirtyFlags starts at -1.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x4; nothing is lost, since 0x4 is part of every mask
            // that executeBindings tests.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 sets the product and id 4 the enabled flag, matching the ids passed to
        // notifyPropertyChanged; other ids return false.
        if (1 == variableId) {
            setProduct((AddProductBean.AddProduct) variable);
        }
        else if (4 == variableId) {
            setEnabled((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the product is observed; enabled is a plain Boolean field, so it changes only
        // through setEnabled.
        switch (localFieldId) {
            case 0:
                return onChangeProduct((AddProductBean.AddProduct) object, fieldId);
        }
        return false;
    }

    private boolean onChangeProduct(AddProductBean.AddProduct AddProduct, int fieldId) {
        // field id 0 means the whole object changed
        if (fieldId == 0) {
            synchronized (this) {
                // A whole-object change sets the same bit as setProduct, so the text is re-read
                // but the enabled state is left alone.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A single-field notification sets no bit and returns false, so it does not refresh the
        // views.
        return false;
    }

    @Override
    public void setProduct(@Nullable AddProductBean.AddProduct product) {
        // Registers the product in slot 0 before storing it; passing null unregisters the previous
        // one.
        updateRegistration(0, product);
        this.product = product;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setEnabled(@Nullable Boolean enabled) {
        // Unlike setProduct, this registers no observable and sets only bit 0x2.
        this.enabled = enabled;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String productMax_sku = null;
        String productTitle = null;
        String productSale_sku = null;
        String productPackage_price = null;
        String productPrice = null;
        String productStart_selling = null;
        boolean enabledGetValue = false;
        // Takes and clears the bits under the lock, so a setter called during this pass schedules
        // another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddProductBean.AddProduct product = this.product;
        // Both variables are read once into locals for the whole pass.
        Boolean enabled = this.enabled;

        // 0x5 means a product change or a full rebind. Example: setEnabled(false) alone leaves
        // 0x2, so 0x2 & 0x5 is 0 and the text is not re-read.
        if ((dirtyFlags & 0x5L) != 0) {

            // A null product leaves all six values null, and those nulls are pushed to the
            // EditTexts.
            if (product != null) {
                // read product.max_sku
                productMax_sku = product.max_sku;
                // read product.title
                productTitle = product.title;
                // read product.sale_sku
                productSale_sku = product.sale_sku;
                // read product.package_price
                productPackage_price = product.package_price;
                // read product.price
                productPrice = product.price;
                // read product.start_selling
                productStart_selling = product.start_selling;
            }
        }
        // safeUnbox turns a null enabled into false, so a null flag disables the inputs and hides
        // group and skuLabel.
        if ((dirtyFlags & 0x6L) != 0) {

            // read enabled.getValue()
            enabledGetValue = ViewDataBinding.safeUnbox(enabled);
            if ((dirtyFlags & 0x6L) != 0) {
                if (enabledGetValue) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs on 0x6, meaning enabled changed or a full rebind. group and skuLabel are shown
            // when enabled and gone otherwise.
            this.saleSku.setEnabled(enabledGetValue);
            this.maxSku.setEnabled(enabledGetValue);
            this.title.setEnabled(enabledGetValue);
            this.packagePrice.setEnabled(enabledGetValue);
            this.price.setEnabled(enabledGetValue);
            this.group.setVisibility(enabledGetValue ? View.VISIBLE : View.GONE);
            this.skuLabel.setVisibility(enabledGetValue ? View.VISIBLE : View.GONE);
            // The two labels follow the flag through setEnabled, while startSelling's EditText
            // keeps its current enabled state.
            this.startSellingLabel.setEnabled(enabledGetValue);
            this.priceLabel.setEnabled(enabledGetValue);
        }
        // Text is set after the enabled state; each EditText receives the field that its own
        // inverse listener writes back.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.saleSku, productSale_sku);
            TextViewBindingAdapter.setText(this.maxSku, productMax_sku);
            TextViewBindingAdapter.setText(this.title, productTitle);
            TextViewBindingAdapter.setText(this.packagePrice, productPackage_price);
            TextViewBindingAdapter.setText(this.price, productPrice);
            TextViewBindingAdapter.setText(this.startSelling, productStart_selling);
        }
        // Watchers are attached only on a full rebind; setProduct sets 0x1 alone, so the same
        // listeners stay in place and read whichever product is current at edit time.
        if ((dirtyFlags & 0x4L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.saleSku, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, saleSkuListener);
            TextViewBindingAdapter.setTextWatcher(this.maxSku, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, maxSkuListener);
            TextViewBindingAdapter.setTextWatcher(this.title, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, titleListener);
            TextViewBindingAdapter.setTextWatcher(this.packagePrice, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, packagePriceListener);
            TextViewBindingAdapter.setTextWatcher(this.price, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, priceListener);
            TextViewBindingAdapter.setTextWatcher(this.startSelling, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, startSellingListener);
        }
    }
}
