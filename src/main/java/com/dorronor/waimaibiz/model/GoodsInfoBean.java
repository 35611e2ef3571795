/*
 * Carries one product record, and nearly every field is a String, including price and the is_
 * fields, so callers compare or parse text. It extends BaseObservable so data-bound views can
 * observe it. Seven properties have @Bindable accessors whose setters call notifyPropertyChanged;
 * every other setter only stores its value and triggers no view refresh. Because it is
 * Serializable, an instance can be passed whole, nested lists included, wherever Java
 * serialization is used.
 */
package com.dorronor.waimaibiz.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serialization covers every non-static, non-transient field, so the element types of spec_data,
 * specification, add_product and cate_data are serialized too.
 */
public class GoodsInfoBean extends BaseObservable implements Serializable {

    /**
     * Primitive fields that default to false and 0; unlike the String fields, they are never null.
     */
    private boolean isSelected;
    private int showType;

    private String product_id;
    private String shop_id;
    private String cat_id;
    /**
     * cat_id and cate_id are separate fields with their own accessors; setting one leaves the
     * other unchanged, so code must read the field that was actually filled.
     */
    private String cate_id;
    private String area_id;
    private String photo;
    private String title;
    private String intro;
    private String price;
    private String sales;
    private String unit;
    private String is_hot;
    private String orderby;
    private String chucan_time;
    private String is_onsale;
    private String is_coudan;
    private String is_spec;
    private String business_id;
    private String is_tuijian;
    private String spec;
    private String spec_id;
    private String is_nopei;
    private String is_must;//是否必选商品
    private String package_price;
    private String is_reset;//是否沽清
    private String month_sale_count;//月售
    private String sale_count;
    private String is_serving;
    private String sale_type;
    private String serving_time;
    private String dateline;
    private String closed;
    private String sale_sku;
    private String max_package;
    private String package_id;
    private String max_sku;
    private String reset_time;
    private String reset_time_format;
    private String photo_img;
    private String chucan_time_label;
    /**
     * The list fields start null, except add_product, which starts as an empty ArrayList;
     * getAdd_product therefore returns a list until setAdd_product replaces it.
     */
    private List<SpecificationInfoBean> spec_data;
    /**
     * specification and cate_data are declared as ArrayList rather than List, so their setters
     * accept only ArrayList values.
     */
    private ArrayList<AttributeInfoBean> specification;
    private List<AddProductBean> add_product = new ArrayList<>();

    private ArrayList<SubCateInfoBean> cate_data;

    public String getSale_type() {
        return sale_type;
    }

    public void setSale_type(String sale_type) {
        this.sale_type = sale_type;
    }

    public String getChucan_time_label() {
        return chucan_time_label;
    }

    public void setChucan_time_label(String chucan_time_label) {
        this.chucan_time_label = chucan_time_label;
    }

    /**
     * photo_img and photo are stored and set independently; setting one does not change the other.
     */
    @Bindable
    public String getPhoto_img() {
        return photo_img;
    }
    @Bindable
    public void setPhoto_img(String photo_img) {
        this.photo_img = photo_img;
        // BaseObservable passes this literal id to its listeners, and only bindings registered
        // under the same id refresh. Each literal must therefore stay matched to the generated id
        // of its property.
        notifyPropertyChanged(9);
    }

    public String getReset_time() {
        return reset_time;
    }

    public void setReset_time(String reset_time) {
        this.reset_time = reset_time;
    }

    public String getReset_time_format() {
        return reset_time_format;
    }

    public void setReset_time_format(String reset_time_format) {
        this.reset_time_format = reset_time_format;
    }

    public String getIs_reset() {
        return is_reset;
    }

    public void setIs_reset(String is_reset) {
        this.is_reset = is_reset;
    }

    public String getMonth_sale_count() {
        return month_sale_count;
    }

    public void setMonth_sale_count(String month_sale_count) {
        this.month_sale_count = month_sale_count;
    }

    public String getSale_count() {
        return sale_count;
    }

    public void setSale_count(String sale_count) {
        this.sale_count = sale_count;
    }

    public String getIs_nopei() {
        return is_nopei;
    }

    public void setIs_nopei(String is_nopei) {
        this.is_nopei = is_nopei;
    }

    public String getIs_must() {
        return is_must;
    }

    public void setIs_must(String is_must) {
        this.is_must = is_must;
    }
    public String getPackage_price() {
        return package_price;
    }

    public void setPackage_price(String package_price) {
        this.package_price = package_price;
    }
    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getChucan_time() {
        return chucan_time;
    }

    public void setChucan_time(String chucan_time) {
        this.chucan_time = chucan_time;
    }

    public String getIs_onsale() {
        return is_onsale;
    }

    public void setIs_onsale(String is_onsale) {
        this.is_onsale = is_onsale;
    }

    public String getIs_spec() {
        return is_spec;
    }

    public void setIs_spec(String is_spec) {
        this.is_spec = is_spec;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getIs_tuijian() {
        return is_tuijian;
    }

    public void setIs_tuijian(String is_tuijian) {
        this.is_tuijian = is_tuijian;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    @Bindable
    public ArrayList<SubCateInfoBean> getCate_data() {
        return cate_data;
    }

    @Bindable
    public void setCate_data(ArrayList<SubCateInfoBean> cate_data) {
        this.cate_data = cate_data;
        // Replaces the list reference and then notifies. Adding or removing items in the list
        // returned by getCate_data sends no notification, so bound views refresh only after this
        // setter runs.
        notifyPropertyChanged(3);
    }

    @Bindable
    public String getIs_serving() {
        return is_serving;
    }

    @Bindable
    public void setIs_serving(String is_serving) {
        this.is_serving = is_serving;
        // Fires even when the new value equals the old one, since no comparison comes before
        // notifyPropertyChanged; the other notifying setters behave the same way.
        notifyPropertyChanged(6);
    }

    @Bindable
    public String getSale_sku() {
        return sale_sku;
    }

    @Bindable
    public void setSale_sku(String sale_sku) {
        this.sale_sku = sale_sku;
        // The seven notifying setters use seven distinct literals (9, 3, 6, 10, 11, 15, 16), so
        // each notification targets one property.
        notifyPropertyChanged(10);
    }

    @Bindable
    public String getServing_time() {
        return serving_time;
    }

    @Bindable
    public void setServing_time(String serving_time) {
        this.serving_time = serving_time;
        notifyPropertyChanged(11);
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getClosed() {
        return closed;
    }

    public void setClosed(String closed) {
        this.closed = closed;
    }

    @Bindable
    public List<SpecificationInfoBean> getSpec_data() {
        return spec_data;
    }

    @Bindable
    public void setSpec_data(List<SpecificationInfoBean> spec_data) {
        this.spec_data = spec_data;
        // Stores the caller's list reference without copying it, so later edits made through that
        // reference show up here without any notification.
        notifyPropertyChanged(15);
    }

    public String getMax_package() {
        return max_package;
    }

    public void setMax_package(String max_package) {
        this.max_package = max_package;
    }

    public String getMax_sku() {
        return max_sku;
    }

    public void setMax_sku(String max_sku) {
        this.max_sku = max_sku;
    }

    /**
     * Selection and display type live only in this object and notify no bindings, so changing them
     * does not by itself refresh a bound view.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getIs_coudan() {
        return is_coudan;
    }

    public void setIs_coudan(String is_coudan) {
        this.is_coudan = is_coudan;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    @Bindable
    public ArrayList<AttributeInfoBean> getSpecification() {
        return specification;
    }
    @Bindable
    public void setSpecification(ArrayList<AttributeInfoBean> specification) {
        this.specification = specification;
        notifyPropertyChanged(16);
    }

    public List<AddProductBean> getAdd_product() {
        return add_product;
    }

    /**
     * Accepts null, which replaces the default empty list, after which getAdd_product returns
     * null.
     */
    public void setAdd_product(List<AddProductBean> add_product) {
        this.add_product = add_product;
    }



}
