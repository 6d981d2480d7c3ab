/*
 * Shows secondary packs in a list, reusing the primary pack layout. The list comes from the
 * arguments under "key" and an id under "id". The non-null entries are copied into packVMs for the
 * adapter. An empty result hides the list and shows a message instead.
 */
package com.welriren.videocond2h.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.PackAdapter;
import com.welriren.videocond2h.viewmodel.SecondaryPackVM;

import java.util.ArrayList;

public class SecondaryFragment extends Fragment {

    private ListView listView;
    private ArrayList<SecondaryPackVM> packVMs;
    private TextView emptyText;
    private String id;
    private ArrayList<SecondaryPackVM> secondaryPackVMs;
    private PackAdapter packAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.primary_pack_fragment, container, false);
        listView        = (ListView) view.findViewById(R.id.primaryListView);
        emptyText       = (TextView)view.findViewById(R.id.emptyText);
        packVMs     = new ArrayList<>();

        System.out.println("secondary size :::: " + getArguments().getParcelableArrayList("key").size());
        System.out.println("secondary getArguments().getString(\"id\") :::: "+getArguments().getString("id"));
        // "key" must hold a list. The loop below drops null entries, so a list holding only nulls
        // counts as empty.
        secondaryPackVMs = (ArrayList)getArguments().getParcelableArrayList("key");
        id = getArguments().getString("id");

         for(SecondaryPackVM secondaryPackVM : secondaryPackVMs){
             if(secondaryPackVM != null){
                 packVMs.add(secondaryPackVM);
             }

         }

        if(packVMs.size() == 0){
            listView.setVisibility(View.GONE);
            emptyText.setText("There are no secondary packs available !");
        }
        System.out.println("pack null :: "+ packVMs.size());

        // This check tests the same condition as the one above, so for an empty list the text ends
        // as "No Secondary Pack Available" and the empty view is made visible.
        if(packVMs.size() == 0){
            emptyText.setText("No Secondary Pack Available");
            emptyText.setVisibility(View.VISIBLE);
        }
        packAdapter = new PackAdapter(getActivity(),packVMs,id);
        listView.setAdapter(packAdapter);

        return view;
    }
}
