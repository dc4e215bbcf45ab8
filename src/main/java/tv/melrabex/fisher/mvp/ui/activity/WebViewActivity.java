/*
 * Hosts a WebViewFragment in the main container and loads the url extra into it. Back presses go
 * first to the top shown fragment, and the activity finishes only if that fragment does not handle
 * them.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.FragmentUtils;
import com.jess.arms.di.component.AppComponent;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.mvp.ui.fragment.WebViewFragment;

public class WebViewActivity extends BaseActivity {


@Override
public void setupActivityComponent(@NonNull AppComponent appComponent) {

}

@Override
public int initView(@Nullable Bundle savedInstanceState) {
	return R.layout.activity_web_view;
}

@Override
public void initData(@Nullable Bundle savedInstanceState) {
	String url;
	WebViewFragment fragment;
	// On first creation a new fragment is made, while after recreation the existing one is looked
	// up in the fragment manager.
	if (savedInstanceState == null) {
		fragment = WebViewFragment.newInstance();
	} else {
		fragment = (WebViewFragment) FragmentUtils.findFragment(getSupportFragmentManager(), WebViewFragment.class);
	}
	// The url is read and set on the fragment in both cases.
	url = getIntent().getStringExtra("url");
	fragment.setData(url);
	FragmentUtils.add(getSupportFragmentManager(), fragment, R.id.main_container);
	fragment.setAnchorHidden(true);
	FragmentUtils.show(fragment);
}

@Override
public void onBackPressed() {
	Fragment currentFragment = FragmentUtils.getTopShow(getSupportFragmentManager());
	if (currentFragment == null || !FragmentUtils.dispatchBackPress(currentFragment)) {
		finish();
	}
}
}
