/*
 * Base activity that adds a navigation drawer, a search box and a subject spinner to
 * SwipeActivity. initDrawer needs a drawer root that contains R.id.drawer and R.id.fragment. It
 * builds the section list, a hidden search-result list in the fragment area and a hidden spinner
 * in the action bar. Submitting a query fills and shows the result list, tapping a result opens
 * that node, and showContent hides the list again. The activity stays registered on the default
 * EventBus from onCreate to onDestroy.
 */
package com.obvono.learningtools.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.obvono.common.data.SubjectNode;
import com.obvono.common.services.VtNSPRepository;
import com.obvono.learningtools.hschemistry.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.ScreenType;
import unnamed.SubjectCatalog;
import unnamed.SubjectFragment;

public class SearchableDrawerActivity extends SwipeActivity implements SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {
    /**
     * Must be set before a query is submitted, since onSearchQuery reads it.
     */
    public SubjectCatalog subjectCatalog;
    public VtNSPRepository nspRepository;
    public Spinner subjectSpinner;
    public String titleSvgName;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public ListView searchResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void initDrawer(DrawerLayout root, ScreenType screen) {
        drawerLayout = root;
        drawerToggle = new ActionBarDrawerToggle(this, root, R.string.drawer_open, R.string.drawer_close);
        root.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        ListView sections = new ListView(this);
        sections.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        sections.setAdapter(ArrayAdapter.createFromResource(this, R.array.drawer_sections, android.R.layout.simple_list_item_activated_1));
        // The screen's ordinal doubles as the row index in R.array.drawer_sections, so the enum
        // order must match that array; LearnConceptList, ordinal 0, checks the first row.
        sections.setItemChecked(screen.ordinal(), true);
        ((ViewGroup) root.findViewById(R.id.drawer)).addView(sections);

        searchResults = new ListView(this);
        searchResults.setBackgroundResource(android.R.color.white);
        // Starts hidden and becomes visible only after a search is submitted.
        searchResults.setVisibility(View.GONE);
        // Rows are SubjectNode objects from the catalog search, so the cast matches the adapter
        // built in onSearchQuery.
        searchResults.setOnItemClickListener((parent, view, position, id) -> SubjectFragment.open(this, (SubjectNode) parent.getItemAtPosition(position)));
        ((ViewGroup) root.findViewById(R.id.fragment)).addView(searchResults);

        subjectSpinner = new Spinner(this);
        // Hidden here; it is placed in the action bar as the custom view.
        subjectSpinner.setVisibility(View.GONE);
        getSupportActionBar().setCustomView(subjectSpinner);
        // Without this flag the action bar would not draw the custom view.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    public void lockToSwipeToggle(boolean unlocked) {
        // LOCKED_CLOSED keeps the drawer shut and stops swipes from opening it.
        drawerLayout.setDrawerLockMode(unlocked ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void initTitleIcon(int titleRes, String svgName) {
        titleSvgName = svgName;
        initTitle(getString(titleRes), svgName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu must already hold action_search with a SearchView action view, or findItem or
        // the cast fails.
        MenuItem search = menu.findItem(R.id.action_search);
        ((SearchView) search.getActionView()).setOnQueryTextListener(this);
        search.setOnActionExpandListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the first chance, so the home button opens or closes the drawer; other
        // items go to the default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        onSearchQuery(query);
        // Returning false lets the SearchView carry on with its own submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        // Typing does nothing; results update only on submit.
        return false;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Returning true allows the search field to expand.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Closing the search calls the reset hook, which is empty here.
        onNavigationReset();
        return true;
    }

    public void onSearchQuery(String query) {
        // Matches node names that contain the query anywhere, so an empty query matches every
        // named node; the database query runs on the calling thread.
        searchResults.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, subjectCatalog.search(query)));
        searchResults.setVisibility(View.VISIBLE);
        // Raises the list above its siblings in the fragment container so that it covers the
        // content.
        searchResults.bringToFront();
    }

    @Override
    public void showContent() {
        super.showContent();
        // Null until initDrawer runs, and showContent can be reached earlier, for example through
        // onSyncFailed.
        if (searchResults != null) {
            searchResults.setVisibility(View.GONE);
        }
    }

    public void onNavigationReset() {
    }
}
