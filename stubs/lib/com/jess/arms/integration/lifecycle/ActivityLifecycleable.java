// Stand-in for the MVPArms framework (me.jessyan:arms, not served): an activity that publishes its lifecycle events.
package com.jess.arms.integration.lifecycle;

import com.trello.rxlifecycle2.android.ActivityEvent;

public interface ActivityLifecycleable extends Lifecycleable<ActivityEvent> {
}
