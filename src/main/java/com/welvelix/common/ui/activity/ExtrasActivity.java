/*
 * An abstract tab activity that holds a private, initially empty map of named extras.
 */
package com.welvelix.common.ui.activity;

import java.util.HashMap;
import java.util.Map;

public abstract class ExtrasActivity extends BaseTabActivity {

    private Map<String, Object> extras = new HashMap<>();

}
