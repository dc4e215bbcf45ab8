/*
 * Click handler that passes the poster background and QR URLs held by its
 * MiniProgramShareViewListener to ShareHelper, which composes the poster and shares it.
 */
package tv.melrabex.fisher.helper;

import android.view.View;

class ComposePosterClickListener implements View.OnClickListener {

    final MiniProgramShareViewListener viewListener;

    ComposePosterClickListener(MiniProgramShareViewListener viewListener) {
        this.viewListener = viewListener;
    }

    @Override
    public void onClick(View v) {
        ShareHelper.composePosterAndShare(viewListener.posterImageUrl, viewListener.qrUrl);
    }
}
