/*
 * Fragment showing all contacts in a list sorted by display name, with a two-column grid of
 * favourites that is hidden when there are none. Its views, adapters and lists are static, so
 * refreshContacts can reload both lists from ContactHelper without an instance. That works only
 * after onCreateView has set activity, faveGrid and contactsAdapter. The favourites adapter is
 * created the first time a non-null list arrives and is later given new lists through
 * setFavourites.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.renrario.mitto.android.AppState;
import com.renrario.mitto.android.Contact;
import com.renrario.mitto.android.adapters.FavouritesAdapter;
import com.renrario.mitto.android.adapters.ContactsAdapter;
import com.renrario.mitto.android.contact.ContactHelper;

import java.util.ArrayList;
import java.util.Collections;

public final class ContactsFragment extends Fragment {
    ListView allContactsList;
    /**
     * Static so refreshContacts can reach it; it holds the grid from the latest onCreateView.
     */
    private static GridView faveGrid;
    static ContactsAdapter contactsAdapter;
    public static ArrayList<Contact> contacts = new ArrayList<>();
    private static ArrayList<Contact> faveContacts = new ArrayList<>();
    private static FavouritesAdapter faveAdapter;
    static Activity activity;

    public static void refreshContacts(){
        contacts = ContactHelper.getStoredContacts(activity);
        faveContacts = ContactHelper.getSavedContacts(activity);
        // The adapter is handed the new list, sorted as the tab shows it.
        Collections.sort(contacts, new ContactsFragmentComparator(null));
        contactsAdapter.setContacts(contacts);
        // A null favourites list leaves any existing adapter and its old entries untouched.
        if(faveAdapter == null) {
            if(faveContacts != null) {
                faveAdapter
                        = new FavouritesAdapter(activity,faveContacts);
                faveGrid.setAdapter(faveAdapter);
            }
        }
        else{
            if(faveContacts != null) {
                faveAdapter.setFavourites(faveContacts);
            }
        }
        // A null list and an empty list both hide the grid.
        if(faveContacts == null || faveContacts.size()==0){
            faveGrid.setVisibility(View.GONE);
        } else{
            faveGrid.setVisibility(View.VISIBLE);
        }
    }
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stored statically for refreshContacts, which has no context of its own.
        activity = getActivity();
        View rootView = inflater.inflate(com.renrario.mitto.android.R.layout.fragment_contacts, null);
        allContactsList = (ListView) rootView.findViewById(com.renrario.mitto.android.R.id.list_all_contacts);
        faveGrid = (GridView) rootView.findViewById(com.renrario.mitto.android.R.id.grid_fave_contacts);
        faveGrid.setNumColumns(2);
        contacts = ContactHelper.getStoredContacts(activity);
        faveContacts = ContactHelper.getSavedContacts(activity);
        if(faveContacts == null || faveContacts.size()==0){
            faveGrid.setVisibility(View.GONE);
        }
        // With no stored contacts the list gets no adapter, and contactsAdapter keeps whatever an
        // earlier view set.
        if(contacts != null) {
            Collections.sort(contacts,new ContactsFragmentComparator(this));
            contactsAdapter
                    = new ContactsAdapter(activity, contacts, false, "", false);
            allContactsList.setAdapter(contactsAdapter);
            faveGrid.setAdapter(faveAdapter);
        }

        if(faveContacts != null){
            faveAdapter
                    = new FavouritesAdapter(activity,faveContacts);
            faveGrid.setAdapter(faveAdapter);
        }
        if(AppState.isActive) {
            rootView.setBackgroundColor(Color.DKGRAY);
        }
        return rootView;
    }
}
