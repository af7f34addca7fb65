/*
 * Lists language names and marks the one saved in the locale helper. Each row reuses its inflated
 * view and holder through the view's tag. For every bind, the saved language is compared with the
 * row's label, and only the matching row shows a checked box.
 */
package com.meltebex.shortvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meltebex.shortvideo.cache.LocaleHelper;
import com.guyonantv.shortvideo.R;

import java.util.Arrays;
import java.util.List;

public class LanguageListAdapter extends BaseAdapter {
    private List<String> languages;
    private LayoutInflater inflater;

    public LanguageListAdapter(Context context, String[] languages) {

        this.inflater = LayoutInflater.from(context);
        // The array is wrapped, not copied, so the list has a fixed size and follows writes made
        // to the array.
        this.languages = Arrays.asList(languages);
    }

    public List<String> getLanguages() {
        return languages;
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(int position) {
        return languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as IDs, since the list never changes size.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LanguageViewHolder holder;
        // A recycled view already carries its holder as a tag; only a new view inflates and looks
        // up its children.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_language, null);
            holder = new LanguageViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.tv_language_item);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.img_selected);
            convertView.setTag(holder);
        } else {
            holder = (LanguageViewHolder) convertView.getTag();
        }
        String label = languages.get(position);
        holder.label.setText(label);

        String currentLanguage = LocaleHelper.getSavedLanguage();
        // Both branches set the checked state and the visibility, so a recycled row never keeps
        // the mark from an earlier language.
        if (currentLanguage.equals(label)) {
            holder.checkBox.setChecked(true);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setChecked(false);
            holder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }
}
