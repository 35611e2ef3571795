/*
 * Attaches ProductAddConfigActivity's views to its fields by resource id and returns an unbinder
 * that later detaches them. The back button and the right-hand text both send clicks to the
 * activity's onViewClicked through debouncing listeners. The unbinder keeps those two views so it
 * can remove their listeners, then nulls every bound field. The order of calls is bind first, then
 * unbind exactly once, because a second unbind throws.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.widget.ClearEditText;
import com.jusssh.waimai.R;

public class ProductAddConfigActivity$$ViewBinder<T extends ProductAddConfigActivity>
  implements ViewBinder<T>
{
  public Unbinder bind(Finder paramFinder, final T paramT, Object paramObject)
  {
    ProductAddViewUnbinder localProductAddViewUnbinder = createUnbinder(paramT);
    // The description string names the field and the handler, so a failed lookup reports which
    // binding lacked its view.
    View localView = (View)paramFinder.findRequiredView(paramObject, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    paramT.ibBack = ((ImageButton)paramFinder.castView(localView, R.id.ib_back, "field 'ibBack'"));
    // The unbinder keeps this view because unbindViews must reach it after the activity's fields
    // are nulled.
    localProductAddViewUnbinder.ibBackView = localView;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled, which stops a double tap from running onViewClicked twice.
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramAnonymousView)
      {
        paramT.onViewClicked(paramAnonymousView);
      }
    });
    // Views with no click handler are only cast and stored, so the unbinder keeps no reference to
    // them.
    paramT.tvTitle = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'"));
    localView = (View)paramFinder.findRequiredView(paramObject, R.id.tv_right_text, "field 'tvRightText' and method 'onViewClicked'");
    paramT.tvRightText = ((TextView)paramFinder.castView(localView, R.id.tv_right_text, "field 'tvRightText'"));
    localProductAddViewUnbinder.rightTextView = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramAnonymousView)
      {
        paramT.onViewClicked(paramAnonymousView);
      }
    });
    paramT.search = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.search, "field 'search'"), R.id.search, "field 'search'"));
    paramT.rcv_content = ((RecyclerView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.rcv_content, "field 'rcv_content'"), R.id.rcv_content, "field 'rcv_content'"));
    paramT.emptyView = ((ConstraintLayout)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.emptyView, "field 'emptyView'"), R.id.emptyView, "field 'emptyView'"));
    paramT.search_edit = ((ClearEditText)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.search_edit, "field 'search_edit'"), R.id.search_edit, "field 'search_edit'"));
    return localProductAddViewUnbinder;
  }
  
  /**
   * The method is protected, so a subclass binder can return its own unbinder.
   */
  protected ProductAddViewUnbinder<T> createUnbinder(T paramT)
  {
    return new ProductAddViewUnbinder(paramT);
  }
  
  /**
   * Holds the target activity and the two clickable views until unbind is called. A null target
   * marks the bindings as already cleared.
   */
  protected static class ProductAddViewUnbinder<T extends ProductAddConfigActivity>
    implements Unbinder
  {
    View ibBackView;
    View rightTextView;
    private T target;
    
    protected ProductAddViewUnbinder(T paramT)
    {
      this.target = paramT;
    }
    
    protected void unbindViews(T paramT)
    {
      // Listeners are removed from the kept views, so no click can reach the activity after its
      // fields are nulled.
      this.ibBackView.setOnClickListener(null);
      paramT.ibBack = null;
      paramT.tvTitle = null;
      this.rightTextView.setOnClickListener(null);
      paramT.tvRightText = null;
      paramT.search = null;
      paramT.rcv_content = null;
      paramT.emptyView = null;
      paramT.search_edit = null;
    }
    
    /**
     * Unbinding clears the target after the views are unbound, so a second call fails fast instead
     * of touching the activity again.
     */
    public final void unbind()
    {
      T localProductAddConfigActivity = this.target;
      if (localProductAddConfigActivity == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(localProductAddConfigActivity);
      this.target = null;
    }
  }
}
