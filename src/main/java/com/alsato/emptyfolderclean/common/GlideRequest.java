/*
 * Glide request builder subclass that GlideRequests creates from its as() method, so chained calls
 * keep this type.
 */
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

    /**
     * Leaves requestOptions as a GlideRequestOptions in both branches: an existing one is cloned,
     * and a plain one is merged into a fresh GlideRequestOptions and then cloned.
     */
    public final GlideRequest<TranscodeType> applyDefaultOptions() {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).copyOptions();
        } else {
            requestOptions = (new GlideRequestOptions()).applyOptions(requestOptions).copyOptions();
        }
        return this;
    }

    @Override
    public final GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
