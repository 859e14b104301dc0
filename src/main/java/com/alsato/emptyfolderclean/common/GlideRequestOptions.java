package com.alsato.emptyfolderclean.common;

import com.bumptech.glide.f.e;

public final class GlideRequestOptions extends e implements Cloneable {
    @Override
    public final e a(e requestOptions) {
        return applyOptions(requestOptions);
    }

    /**
     * Copies through the base class and casts back, so chained calls keep the subclass type.
     */
    public final GlideRequestOptions copyOptions() {
        return (GlideRequestOptions)super.b();
    }

    public final GlideRequestOptions applyOptions(e requestOptions) {
        return (GlideRequestOptions)super.a(requestOptions);
    }

    @Override
    public final Object clone() {
        return (GlideRequestOptions)super.a();
    }
}
