/*
 * RequestManager subclass that hands out GlideRequest builders and keeps its default options as
 * GlideRequestOptions.
 */
package com.alsato.emptyfolderclean.common;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequests extends RequestManager {
    @Override
    public final RequestBuilder<Drawable> load(Integer num) {
        // Goes through asDrawableResource so that integer models produce a GlideRequest.
        return asDrawableResource(num);
    }

    public GlideRequests(Glide glide, Lifecycle lifecycle,
                         RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public final GlideRequest<Drawable> asDrawableResource(Integer model) {
        // The cast holds because the base load builds its request through as(), which this class
        // overrides to return a GlideRequest.
        return (GlideRequest<Drawable>) super.load(model);
    }

    @Override
    protected final void setRequestOptions(RequestOptions requestOptions) {
        // Plain options are first merged into a new GlideRequestOptions, so the stored defaults
        // are of the subclass type.
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideRequestOptions().applyOptions(requestOptions));
        }
    }

    @Override
    public final <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> cls) {
        return new GlideRequest<>(glide, this, cls, context);
    }
}
