/*
 * Wraps a Flowable so that a progress dialog goes with it. apply builds the dialog, shows it when
 * autoDismiss is set, and returns a new Flowable that subscribes to the upstream on subscription
 * and forwards every signal. The upstream Subscription is kept in a field so that cancelling the
 * dialog can cancel it. The emitter's cancellable cancels the upstream and hides the dialog when
 * the downstream disposes. With a null context the upstream is returned unchanged.
 */
package app.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableSubscriber;
import io.reactivex.FlowableTransformer;
import io.reactivex.schedulers.Schedulers;

/**
 * 带Loading弹窗的转换器
 */
public class LoadingTransformer<T> implements FlowableTransformer<T, T> {

    private final Context context;
    /**
     * Set in onSubscribe, so cancelling the dialog before a subscription cancels nothing; with
     * several subscriptions it holds only the latest.
     */
    private Subscription subscription;
    private final boolean autoDismiss;

    /**
     * @param context     上下文，为空时直接返回原流
     * @param autoDismiss 是否显示弹窗，并在结束时自动关闭
     */
    public LoadingTransformer(Context context, boolean autoDismiss) {
        this.context = context;
        this.autoDismiss = autoDismiss;
    }

    private void onDialogCancel(Flowable<T> upstream, DialogInterface dialogInterface) {
        upstream.unsubscribeOn(Schedulers.io());
        if (subscription != null) {
            subscription.cancel();
        }
    }

    private void subscribeWithDialog(Flowable<T> upstream, Dialog dialog, FlowableEmitter<T> emitter) {
        upstream.subscribe(new FlowableSubscriber<T>() {
            @Override
            public void onSubscribe(Subscription s) {
                subscription = s;
                emitter.setCancellable(() -> {
                    s.cancel();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                });
                // Requests Integer.MAX_VALUE up front; the BUFFER strategy in apply keeps items
                // the downstream has not yet requested.
                s.request(Integer.MAX_VALUE);
            }

            @Override
            public void onNext(T t) {
                emitter.onNext(t);
            }

            @Override
            public void onError(Throwable t) {
                emitter.onError(t);
                // Errors and completion are forwarded first. The dialog is closed only when
                // autoDismiss is true, which is also the only case in which apply showed it.
                if (autoDismiss && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onComplete() {
                emitter.onComplete();
                if (autoDismiss && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        if (context == null) {
            return upstream;
        }
        Dialog dialog = ProgressDialogs.createProgressDialog(context);
        if (autoDismiss) {
            dialog.show();
        }
        // The dialog is cancelable (see ProgressDialogs), so the back key routes here and cancels
        // the upstream.
        dialog.setOnCancelListener(dialogInterface -> onDialogCancel(upstream, dialogInterface));
        return Flowable.create(e -> subscribeWithDialog(upstream, dialog, e), BackpressureStrategy.BUFFER);
    }

}
