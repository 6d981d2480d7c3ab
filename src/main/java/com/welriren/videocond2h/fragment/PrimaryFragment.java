/*
 * Shows one primary pack in a list. The pack comes from the arguments under "key" and an id under
 * "id", and both go to the list adapter. setPackInfo later swaps the list's single entry and
 * notifies the adapter.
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
import com.welriren.videocond2h.adapter.PrimaryPackAdapter;
import com.welriren.videocond2h.viewmodel.PackVM;

import java.util.ArrayList;
import java.util.List;

public class PrimaryFragment extends Fragment {
    private View view;
    private ListView listView;
    private List<PackVM> packVMs;
    private PrimaryPackAdapter packAdapter;
    private TextView emptyText;
    private String id;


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


        // "key" must hold a non-null PackVM. A pack with a null name is not added, which leaves
        // the list empty and brings up the empty message.
        PackVM props  =  (PackVM)getArguments().getSerializable("key");

        System.out.println("primary getArguments().getString(\"id\") :::: "+getArguments().getString("id"));
        id = getArguments().getString("id");

        if(props.packName != null){
            System.out.println("pack added ::");
          packVMs.add(props);
        }

        System.out.println("packVMs.size() ::" + packVMs.size());
        if(packVMs.size() == 0){
            listView.setVisibility(View.GONE);
            emptyText.setText("There are no primary packs available !");
        }

        // packVMs is passed to the adapter here, and setPackInfo later edits this same list before
        // calling notifyDataSetChanged.
        packAdapter = new PrimaryPackAdapter(getActivity(),packVMs,id);
        listView.setAdapter(packAdapter);
        return view;
    }
    /**
     * Refills the adapter's list with propsVM alone. It must be called after onCreateView, because
     * packAdapter is created there.
     */
    public void setPackInfo(PackVM propsVM) {
         // Clearing first keeps the list at one entry no matter how often this is called.
         packVMs.clear();
        System.out.println("boxModel :: "+ propsVM.boxModel);
        System.out.println("packID :: "+ propsVM.packID);
        System.out.println("packName ::: "+ propsVM.packName);
        System.out.println("monthlyRecharge ::: "+propsVM.monthlyRecharge);
       packVMs.add(propsVM);
        System.out.println("Size :::: "+ packVMs.size());
        packAdapter.notifyDataSetChanged();
    }

}
