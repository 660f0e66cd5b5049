/*
 * Binds the login screen layout, whose FrameLayout root holds sixteen required child views:
 * buttons, an auth code field, a child user text input pair, two option pickers, a switch, a
 * scroll view form, a progress bar and a WebView. inflate builds the tree from
 * R.layout.ega_authentication_activity_login and hands the root to bind. bind resolves each id in
 * the order the fields are declared. It builds the object only when all of them exist and the root
 * is a FrameLayout. Otherwise it stops at the first absent id and throws a NullPointerException
 * naming it.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsOptionPicker;
import com.ibm.health.ui.HuiFsSwitch;

/**
 * A view binding class for the view "R.layout.ega_authentication_activity_login".
 */
public final class EgaAuthenticationActivityLoginBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which narrows the ViewBinding return type to FrameLayout; it is the
   * same view that bind received.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout centralEmailLoginForm;

  @NonNull
  public final EditText egaAuthCode;

  @NonNull
  public final Button egaAuthCodeRequest;

  @NonNull
  public final Button egaAuthSignInButton;

  @NonNull
  public final HuiFsSwitch egaAuthUseDefaultKeys;

  /**
   * The layout and its edit text are bound from separate ids; bind does not check that the edit
   * text is nested inside this layout.
   */
  @NonNull
  public final TextInputLayout egaChildUserInput;

  @NonNull
  public final TextInputEditText egaChildUserInputEdit;

  @NonNull
  public final Button egaClearAll;

  @NonNull
  public final Button egaClearUser;

  /**
   * Both pickers share the HuiFsOptionPicker type, so nothing but their ids tells them apart;
   * swapping the two ids in the layout would go undetected here.
   */
  @NonNull
  public final HuiFsOptionPicker egaEnvironmentPicker;

  @NonNull
  public final HuiFsOptionPicker egaIdentityProvider;

  @NonNull
  public final Button egaLocalConfig;

  /**
   * Held as the ScrollView container; the progress bar below is a separate view, and this binding
   * does not coordinate their visibility.
   */
  @NonNull
  public final ScrollView egaLoginForm;

  @NonNull
  public final ProgressBar egaLoginProgress;

  @NonNull
  public final Button egaUserSignInButton;

  @NonNull
  public final WebView webview;

  /**
   * Private and called only from bind after each argument has passed its null check, so every
   * public field is non-null once constructed.
   */
  private EgaAuthenticationActivityLoginBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout centralEmailLoginForm, @NonNull EditText egaAuthCode,
      @NonNull Button egaAuthCodeRequest, @NonNull Button egaAuthSignInButton,
      @NonNull HuiFsSwitch egaAuthUseDefaultKeys, @NonNull TextInputLayout egaChildUserInput,
      @NonNull TextInputEditText egaChildUserInputEdit, @NonNull Button egaClearAll,
      @NonNull Button egaClearUser, @NonNull HuiFsOptionPicker egaEnvironmentPicker,
      @NonNull HuiFsOptionPicker egaIdentityProvider, @NonNull Button egaLocalConfig,
      @NonNull ScrollView egaLoginForm, @NonNull ProgressBar egaLoginProgress,
      @NonNull Button egaUserSignInButton, @NonNull WebView webview) {
    this.rootView = rootView;
    this.centralEmailLoginForm = centralEmailLoginForm;
    this.egaAuthCode = egaAuthCode;
    this.egaAuthCodeRequest = egaAuthCodeRequest;
    this.egaAuthSignInButton = egaAuthSignInButton;
    this.egaAuthUseDefaultKeys = egaAuthUseDefaultKeys;
    this.egaChildUserInput = egaChildUserInput;
    this.egaChildUserInputEdit = egaChildUserInputEdit;
    this.egaClearAll = egaClearAll;
    this.egaClearUser = egaClearUser;
    this.egaEnvironmentPicker = egaEnvironmentPicker;
    this.egaIdentityProvider = egaIdentityProvider;
    this.egaLocalConfig = egaLocalConfig;
    this.egaLoginForm = egaLoginForm;
    this.egaLoginProgress = egaLoginProgress;
    this.egaUserSignInButton = egaUserSignInButton;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAuthenticationActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root stands alone until the
    // caller adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAuthenticationActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is always the inflated root; if the inflater
    // attached it, inflate would return the parent instead and bind would search the wrong view.
    View root = inflater.inflate(R.layout.ega_authentication_activity_login, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAuthenticationActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id left at the id that failed; if, say, both pickers are
    // missing, id equals R.id.ega_environment_picker because it is checked before
    // R.id.ega_identity_provider.
    missingId: {
      id = R.id.central_email_login_form;
      LinearLayout centralEmailLoginForm = rootView.findViewById(id);
      if (centralEmailLoginForm == null) {
        break missingId;
      }

      id = R.id.ega_auth_code;
      EditText egaAuthCode = rootView.findViewById(id);
      if (egaAuthCode == null) {
        break missingId;
      }

      id = R.id.ega_auth_code_request;
      Button egaAuthCodeRequest = rootView.findViewById(id);
      if (egaAuthCodeRequest == null) {
        break missingId;
      }

      id = R.id.ega_auth_sign_in_button;
      Button egaAuthSignInButton = rootView.findViewById(id);
      if (egaAuthSignInButton == null) {
        break missingId;
      }

      id = R.id.ega_auth_use_default_keys;
      HuiFsSwitch egaAuthUseDefaultKeys = rootView.findViewById(id);
      if (egaAuthUseDefaultKeys == null) {
        break missingId;
      }

      id = R.id.ega_child_user_input;
      TextInputLayout egaChildUserInput = rootView.findViewById(id);
      if (egaChildUserInput == null) {
        break missingId;
      }

      id = R.id.ega_child_user_input_edit;
      TextInputEditText egaChildUserInputEdit = rootView.findViewById(id);
      if (egaChildUserInputEdit == null) {
        break missingId;
      }

      id = R.id.ega_clear_all;
      Button egaClearAll = rootView.findViewById(id);
      if (egaClearAll == null) {
        break missingId;
      }

      id = R.id.ega_clear_user;
      Button egaClearUser = rootView.findViewById(id);
      if (egaClearUser == null) {
        break missingId;
      }

      id = R.id.ega_environment_picker;
      HuiFsOptionPicker egaEnvironmentPicker = rootView.findViewById(id);
      if (egaEnvironmentPicker == null) {
        break missingId;
      }

      id = R.id.ega_identity_provider;
      HuiFsOptionPicker egaIdentityProvider = rootView.findViewById(id);
      if (egaIdentityProvider == null) {
        break missingId;
      }

      id = R.id.ega_local_config;
      Button egaLocalConfig = rootView.findViewById(id);
      if (egaLocalConfig == null) {
        break missingId;
      }

      id = R.id.ega_login_form;
      ScrollView egaLoginForm = rootView.findViewById(id);
      if (egaLoginForm == null) {
        break missingId;
      }

      id = R.id.ega_login_progress;
      ProgressBar egaLoginProgress = rootView.findViewById(id);
      if (egaLoginProgress == null) {
        break missingId;
      }

      id = R.id.ega_user_sign_in_button;
      Button egaUserSignInButton = rootView.findViewById(id);
      if (egaUserSignInButton == null) {
        break missingId;
      }

      // The last of the sixteen lookups, so a missing web view is reported only when every other
      // child resolved.
      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // The FrameLayout cast is the final check; a root of any other type throws
      // ClassCastException rather than the missing-view exception.
      return new EgaAuthenticationActivityLoginBinding((FrameLayout) rootView,
          centralEmailLoginForm, egaAuthCode, egaAuthCodeRequest, egaAuthSignInButton,
          egaAuthUseDefaultKeys, egaChildUserInput, egaChildUserInputEdit, egaClearAll,
          egaClearUser, egaEnvironmentPicker, egaIdentityProvider, egaLocalConfig, egaLoginForm,
          egaLoginProgress, egaUserSignInButton, webview);
    }
    // Runs only after a break, turning the failing numeric id into its package:type/entry name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
