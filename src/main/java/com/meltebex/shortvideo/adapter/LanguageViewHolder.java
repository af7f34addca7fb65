/*
 * Caches the two child views of a language row as its tag.
 */
package com.meltebex.shortvideo.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class LanguageViewHolder {
    public TextView label;
    public CheckBox checkBox;
}
