package com.alsato.emptyfolderclean.common;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.c.h;
import com.bumptech.glide.c.m;
import com.bumptech.glide.f.e;

public final class GlideRequests extends RequestManager {
    @Override
    public final RequestBuilder a(Integer num) {
        return asDrawableResource(num);
    }

    public GlideRequests(Glide glide, h lifecycle,
                         m connectivityMonitor, Context context) {
        super(glide, lifecycle, connectivityMonitor, context);
    }

    public final GlideRequest<Drawable> asDrawableResource(Integer model) {
        return (GlideRequest<Drawable>) super.a(model);
    }

    /**
     * Options that are not GlideRequestOptions are wrapped so the manager always holds this
     * subtype.
     */
    @Override
    public final void a(e requestOptions) {
        if (requestOptions instanceof GlideRequestOptions) {
            super.a(requestOptions);
        } else {
            super.a(new GlideRequestOptions().applyOptions(requestOptions));
        }
    }

    /**
     * Builds GlideRequest instead of the plain builder, so typed requests come from this manager.
     */
    @Override
    public final RequestBuilder a(Class cls) {
        return new GlideRequest(a, this, cls, b);
    }
}
