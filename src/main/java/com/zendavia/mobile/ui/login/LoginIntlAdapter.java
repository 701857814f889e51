/*
 * Turns an array of country entries into a list grouped under letter headers for the country
 * picker. buildIndex converts each name with PinyinUtils.toPinyin and sorts by first character. It
 * then fills items with a header row the first time a letter appears, followed by the entry
 * itself. Names not starting with A to Z share one "#" header placed after all the letters. The
 * item type ordinal decides which of the two holders a row gets, and getPositionForCharacter maps
 * a header letter to its row.
 */
package com.zendavia.mobile.ui.login;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.util.PinyinUtils;
import com.zendavia.mobile.ui.base.BaseRvAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 国家或地区列表适配器
 */

public class LoginIntlAdapter extends BaseRvAdapter<RecyclerView.ViewHolder> {

    /**
     * The raw entries; bindItemHolder reads the part from "+" onward as the code.
     */
    private String[] countryNames;
    /**
     * The converted keys, sorted so that headers and entries come out in order.
     */
    private List<String> pinyinKeys;
    /**
     * Header labels in the order they appear in items; checked before searching for a letter's
     * row.
     */
    private List<String> indexLetters;//首字母列表

    /**
     * Flat row list mixing headers and entries; it, not the array passed to the base class, drives
     * counting and binding.
     */
    private List<ListItem> items;
    private OnCountrySelectListener listener;


    public LoginIntlAdapter(Context context, String[] countryNames) {
        super(context, java.util.Arrays.asList(countryNames));
        this.countryNames = countryNames;
        buildIndex();
    }

    private void buildIndex() {
        pinyinKeys = new ArrayList<>();
        // Maps each converted key back to its original entry, because pinyinKeys holds only the
        // converted strings.
        Map<String, String> pinyinMap = new HashMap<>();

        for (int i = 0; i < countryNames.length; i++) {
            String pinyin = PinyinUtils.toPinyin(countryNames[i]);
            pinyinMap.put(pinyin, countryNames[i]);
            pinyinKeys.add(pinyin);
        }

        // Only the first character is compared, and Collections.sort is stable, so entries with
        // the same initial keep their order from the input array.
        Collections.sort(pinyinKeys, new PinyinComparator());

        items = new ArrayList<>();
        indexLetters = new ArrayList<>();
        for (int i = 0; i < pinyinKeys.size(); i++) {

            String pinyin = pinyinKeys.get(i);
            // Upper-casing with a fixed locale keeps the result independent of the device's
            // locale.
            String letter = ((Character) pinyin.charAt(0)).toString().toUpperCase(Locale.ENGLISH);

            if (!indexLetters.contains(letter)) {

                // For a one-character string, hashCode equals the char value ("B".hashCode() is
                // 66), so this tests for A to Z.
                if (letter.hashCode() >= 'A' && letter.hashCode() <= 'Z') {
                    indexLetters.add(letter);
                    items.add(new ListItem(letter, ItemType.ITEM_TYPE_CHARACTER.ordinal()));

                } else if (!indexLetters.contains("#")) {
                    // Non-letter initials get a single "#" header the first time one is seen;
                    // because the sort puts them last, all of them follow it.
                    indexLetters.add("#");
                    items.add(new ListItem("#", ItemType.ITEM_TYPE_CHARACTER.ordinal()));
                }

            }

            // Every key adds exactly one entry row, after any header it needed. For example, keys
            // "aa", "ab", "b" give the rows A, entry for aa, entry for ab, B, entry for b.
            items.add(new ListItem(pinyinMap.get(pinyin), ItemType.ITEM_TYPE_CONTACT.ordinal()));
        }

    }


    @Override
    protected int getItemTotal() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CharacterVH) {
            ((CharacterVH) holder).characterView.setText(items.get(position).getText());

        } else if (holder instanceof ContactVH) {
            ContactVH contactHolder = (ContactVH) holder;

            String countryWithCode = items.get(position).getText();
            // The text from "+" onward is the code, so "Name+86" shows "Name" and "+86". Rows
            // without "+" are left unchanged.
            int plusPos = countryWithCode.indexOf("+");

            if (plusPos >= 0) {
                final String code = countryWithCode.substring(plusPos);
                contactHolder.nameView.setText(countryWithCode.substring(0, plusPos));
                contactHolder.codeView.setText(code);
                contactHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The listener is read at click time, so one set after binding is
                            // still used.
                            listener.onCountrySelected(code);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Header rows inflate against the parent so their layout parameters apply; entry rows do
        // not pass it.
        if (viewType == ItemType.ITEM_TYPE_CHARACTER.ordinal()) {
            return new CharacterVH(inflateViewWithParent(R.layout.login_intl_character_list_item, parent));
        } else {
            return new ContactVH(inflateView(R.layout.login_intl_country_list_item));
        }
    }

    public int getPositionForCharacter(String character) {
        // Stays -1 if the letter has no header.
        int position = -1;
        if (indexLetters.contains(character)) {
            for (int i = 0; i < items.size(); i++) {
                // The first row whose text equals the letter is its header row, because headers
                // come before their entries.
                if (items.get(i).getText().equals(character)) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    public void setOnCountrySelectListener(OnCountrySelectListener listener) {
        this.listener = listener;
    }

    /**
     * 拼音比较器
     */
    public static class PinyinComparator implements Comparator<String>, Serializable {
        @Override
        public int compare(String s1, String s2) {
            // For example, "zhong" gives 90 and "#x" gives 35; 90 is a letter and 35 is not, so
            // "zhong" sorts first despite its larger code.
            int pyInt1 = ((Character) s1.charAt(0)).toString().toUpperCase().hashCode();
            int pyInt2 = ((Character) s2.charAt(0)).toString().toUpperCase().hashCode();

            boolean isEnglishChar1 = (pyInt1 >= 'A' && pyInt1 <= 'Z');
            boolean isEnglishChar2 = (pyInt2 >= 'A' && pyInt2 <= 'Z');

            //拼音字母开头排前面, #号放后面
            if (isEnglishChar1 && !isEnglishChar2) {
                return -1;
            } else if (!isEnglishChar1 && isEnglishChar2) {
                return 1;
            } else {
                // Within the same group the char codes decide, so an "a" key (65) comes before a
                // "b" key (66), and equal initials give 0.
                return pyInt1 - pyInt2;
            }
        }
    }


    /**
     * Their ordinals are stored in ListItem.type and used as the RecyclerView view types.
     */
    public enum ItemType {
        ITEM_TYPE_CHARACTER,
        ITEM_TYPE_CONTACT
    }

    /**
     * One row: either a header label or the full entry text, together with its view type.
     */
    public static class ListItem {
        private String text;
        private int type;

        public ListItem(String text, int type) {
            this.text = text;
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }
    }

    static class CharacterVH extends RecyclerView.ViewHolder {
        private TextView characterView;

        public CharacterVH(View itemView) {
            super(itemView);
            characterView = (TextView) itemView.findViewById(R.id.tv_character);
        }
    }

    static class ContactVH extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView codeView;
        private RelativeLayout layout;

        public ContactVH(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_country_name);
            codeView = (TextView) itemView.findViewById(R.id.tv_country_code);
            layout = (RelativeLayout) itemView.findViewById(R.id.rl_layout);
        }
    }

    /**
     * Implemented by the screen that shows the list; it receives the code including the leading
     * "+".
     */
    public interface OnCountrySelectListener {
        void onCountrySelected(String countryCode);
    }
}
