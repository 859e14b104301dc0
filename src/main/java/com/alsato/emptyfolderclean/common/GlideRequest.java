package com.alsato.emptyfolderclean.common;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    GlideRequest(Glide glide, RequestManager requestManager,
                 Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public final GlideRequest<TranscodeType> applyDefaultOptions() {
        // Existing options are copied when they are already this subtype; otherwise they are
        // wrapped first. Either way the builder gets its own copy.
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).copyOptions();
        } else {
            b = (new GlideRequestOptions()).applyOptions(b).copyOptions();
        }
        return this;
    }

    @Override
    public final Object clone() {
        return (GlideRequest) super.b();
    }
}
