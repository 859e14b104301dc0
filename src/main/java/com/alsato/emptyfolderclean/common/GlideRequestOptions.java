/*
 * RequestOptions subclass whose apply and clone return the subclass type, so GlideRequests and
 * GlideRequest keep their options as this type.
 */
package com.alsato.emptyfolderclean.common;

import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public final RequestOptions apply(RequestOptions requestOptions) {
        return applyOptions(requestOptions);
    }

    public final GlideRequestOptions copyOptions() {
        return (GlideRequestOptions)super.clone();
    }

    public final GlideRequestOptions applyOptions(RequestOptions requestOptions) {
        return (GlideRequestOptions)super.apply(requestOptions);
    }

    @Override
    public final GlideRequestOptions clone() {
        return (GlideRequestOptions)super.clone();
    }
}
