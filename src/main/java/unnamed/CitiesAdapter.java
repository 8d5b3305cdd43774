package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.CitiesEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * City list of the city picker, sorted by index letter; the first city of each letter shows the
 * letter above its name. A section is the letter's char.
 */
public class CitiesAdapter extends BaseAdapter implements SectionIndexer {
    private final Context context;
    private List<CitiesEntity> list;

    public CitiesAdapter(Context context, List<CitiesEntity> list) {
        this.context = context;
        this.list = list != null ? list : new ArrayList<CitiesEntity>();
    }

    /** Shows another list, such as the filtered one. */
    public void setData(List<CitiesEntity> list) {
        this.list = list != null ? list : new ArrayList<CitiesEntity>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CitiesEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_list, parent, false);
        }
        TextView tvLetter = convertView.findViewById(R.id.tv_letter);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        CitiesEntity city = list.get(position);
        int section = getSectionForPosition(position);
        if (section != -1 && position == getPositionForSection(section)) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(city.getSortLetters());
        } else {
            tvLetter.setVisibility(View.GONE);
        }
        tvName.setText(city.name);
        return convertView;
    }

    /** The letter of the city at position, or -1 when it has none. */
    @Override
    public int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        return letters == null || letters.isEmpty() ? -1 : Character.toUpperCase(letters.charAt(0));
    }

    /** The first position whose letter is section, or -1 when no city has it. */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            String letters = list.get(i).getSortLetters();
            if (letters != null && !letters.isEmpty() && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
