// Stand-in for the MVPArms framework (me.jessyan:arms, not served): a fragment that publishes its lifecycle events.
package com.jess.arms.integration.lifecycle;

import com.trello.rxlifecycle2.android.FragmentEvent;

public interface FragmentLifecycleable extends Lifecycleable<FragmentEvent> {
}
