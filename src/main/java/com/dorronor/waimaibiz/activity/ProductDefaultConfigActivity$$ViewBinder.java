/*
 * Attaches ProductDefaultConfigActivity's views to its fields by resource id and returns an
 * unbinder for them. The back button and the right-hand text both call the activity's
 * onViewClicked through debouncing listeners. The other five views are only looked up and cast.
 * The unbinder keeps the two clickable views, so it can remove their listeners before nulling all
 * seven fields. It may be used once, and a second unbind throws.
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

public class ProductDefaultConfigActivity$$ViewBinder<T extends ProductDefaultConfigActivity>
  implements ViewBinder<T>
{
  public Unbinder bind(Finder paramFinder, final T paramT, Object paramObject)
  {
    ProductDefaultViewUnbinder localProductDefaultViewUnbinder = createUnbinder(paramT);
    // The required lookup fails when the view is absent, and the description names the field and
    // the handler in that failure.
    View localView = (View)paramFinder.findRequiredView(paramObject, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    paramT.ibBack = ((ImageButton)paramFinder.castView(localView, R.id.ib_back, "field 'ibBack'"));
    // Kept on the unbinder because the activity's field is nulled during unbinding, and the
    // listener must still be removed from this view.
    localProductDefaultViewUnbinder.ibBackView = localView;
    // Debouncing ignores a second click that arrives before the first is dispatched, so a quick
    // double tap calls finish only once.
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramAnonymousView)
      {
        paramT.onViewClicked(paramAnonymousView);
      }
    });
    // The title has no handler, so it is only cast, and the unbinder holds no reference to it.
    paramT.tvTitle = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'"));
    localView = (View)paramFinder.findRequiredView(paramObject, R.id.tv_right_text, "field 'tvRightText' and method 'onViewClicked'");
    paramT.tvRightText = ((TextView)paramFinder.castView(localView, R.id.tv_right_text, "field 'tvRightText'"));
    localProductDefaultViewUnbinder.rightTextView = localView;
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
    return localProductDefaultViewUnbinder;
  }
  
  /**
   * Visible to subclasses, so a subclass binder can supply a different unbinder.
   */
  protected ProductDefaultViewUnbinder<T> createUnbinder(T paramT)
  {
    return new ProductDefaultViewUnbinder(paramT);
  }
  
  /**
   * Holds the activity and the two views with listeners until unbind is called. A null target
   * means the bindings are already cleared.
   */
  protected static class ProductDefaultViewUnbinder<T extends ProductDefaultConfigActivity>
    implements Unbinder
  {
    View ibBackView;
    View rightTextView;
    private T target;
    
    protected ProductDefaultViewUnbinder(T paramT)
    {
      this.target = paramT;
    }
    
    protected void unbindViews(T paramT)
    {
      // Listeners are cleared from the kept views first, so no click handler can run against
      // nulled fields.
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
     * Nulls the target after unbinding, which turns any repeated call into an
     * IllegalStateException instead of a second pass.
     */
    public final void unbind()
    {
      T localProductDefaultConfigActivity = this.target;
      if (localProductDefaultConfigActivity == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(localProductDefaultConfigActivity);
      this.target = null;
    }
  }
}
