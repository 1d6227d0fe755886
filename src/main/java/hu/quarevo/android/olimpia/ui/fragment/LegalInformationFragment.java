/*
 * Displays the legal information page bundled in the app's assets in a WebView, with JavaScript
 * turned off and the scroll bars drawn over the content.
 */
package hu.quarevo.android.olimpia.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.app.SherlockFragment;

import hu.quarevo.android.olimpia.R;

public class LegalInformationFragment extends SherlockFragment {
  private WebView mWebView;
  
  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    final View v = inflater.inflate(R.layout.fragment_legal_information, container, false);
    
    this.mWebView = (WebView)v.findViewById(R.id.legalinfo_webview);
    this.mWebView.getSettings().setJavaScriptEnabled(false);
    this.mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
    // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to a
    // browser app.
    this.mWebView.setWebViewClient(new WebViewClient());
    this.mWebView.loadUrl("file:///android_asset/legal_information.html");
    
    return v;
  }
}
