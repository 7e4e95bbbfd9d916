package com.telsavel.primz.pes;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;

/**
 * Base of the drawer screens. Once a subclass has called setContentView, mNavigationView is the
 * layout's drawer: event home, conference list, schedule and profile.
 */
public class BaseActivity_Drawer extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    protected NavigationView mNavigationView;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mNavigationView = (NavigationView) findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_event_home) {
            startActivity(new Intent(this, EventsDetails.class));
        } else if (id == R.id.nav_conferences) {
            startActivity(new Intent(this, MainActivity.class));
        } else if (id == R.id.nav_schedule) {
            startActivity(new Intent(this, Schedule.class));
        } else if (id == R.id.nav_profile) {
            // As the tiles do: a login first, after which LoginScreen opens the profile.
            EventsDetails.screen = "profile";
            if (LoginScreen.token.isEmpty()) {
                startActivity(new Intent(this, LoginScreen.class));
            } else {
                startActivity(new Intent(this, Activity_profile.class));
            }
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
        return true;
    }
}
