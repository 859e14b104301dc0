/*
 * Empty base class; its static logger is null unless a tag was registered for it.
 */
package com.welvelix.common;

public class TaggedBase {

    private static final ThLog logger = ThLog.getLogger(TaggedBase.class);

    public TaggedBase() {
        super();
    }
}
