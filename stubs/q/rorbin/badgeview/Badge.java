// Stand-in for q.rorbin badge view: what a badge offers its caller.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge bindTarget(View view);

    Badge setBadgeGravity(int gravity);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeNumber(int number);

    int getBadgeNumber();

    void hide(boolean animate);
}
