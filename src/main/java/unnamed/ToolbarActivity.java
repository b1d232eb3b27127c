package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.widget.Toolbar;

public class ToolbarActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public SupportActionBar getSupportActionBar() {
        return new SupportActionBar(getActionBar());
    }

    public static class SupportActionBar {
        private final ActionBar actionBar;

        SupportActionBar(ActionBar actionBar) {
            this.actionBar = actionBar;
        }

        public void showHomeAsUp(boolean show) {
            actionBar.setDisplayHomeAsUpEnabled(show);
        }

        public void showHome(boolean show) {
            actionBar.setDisplayShowHomeEnabled(show);
        }
    }
}
