package cn.norrovia.base;

import android.view.ViewGroup;

import cn.norrovia.base.myinterface.ULINativeAdvItemCallback;

/**
 * A loaded native ad: the SDK's ad data, the container added to the activity, the content view
 * inside it, and the callback of the request.
 */
public class ULNativeAdvResponseDataItem {
    public Object data;
    public ViewGroup container;
    public ViewGroup content;
    public ULINativeAdvItemCallback callback;

    public ULNativeAdvResponseDataItem(Object data, ViewGroup container, ViewGroup content, ULINativeAdvItemCallback callback) {
        this.data = data;
        this.container = container;
        this.content = content;
        this.callback = callback;
    }
}
