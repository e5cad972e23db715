/*
 * Drives account login and real-name registration, and owns the modal dialogs shown around them.
 * The constructor picks the primary dialog. If SupportManager reports dialogs enabled, it is the
 * combined account login dialog; otherwise it is a plain base dialog. The registration, exit-hint
 * and alert dialogs are always built, while the verified and time-limit dialogs are created only
 * when first shown. Logins go through GameAccountLoginApi, either with the stored session token or
 * with an account and password. A success saves the profile in SessionCounterStore and may
 * register this object as the AdScheduler listener. Dialog buttons and scheduler events come back
 * here and reach the LoginCallback2 in listener, which every login call replaces.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.support.api.LoginCallback2;
import com.telmeno.core.support.api.SupportManager;
import com.telmeno.core.support.api.SupportStateCallback;
import com.telmeno.core.support.login.dialogs.AlertDialog;
import com.telmeno.core.support.login.dialogs.BaseAntiDialog;
import com.telmeno.core.support.login.dialogs.BaseDialog;
import com.telmeno.core.support.login.dialogs.HintDialog;
import com.telmeno.core.support.login.dialogs.RegistrationDialog;
import com.telmeno.core.support.net.decode.GameAccountLoginResponse;
import com.telmeno.core.support.verified.dialogs.TimeLimitInfoDialog;

import java.text.ParseException;

public class LoginFlowController implements SessionHandler, AntiAddictionGate,
    BaseDialog.Listener, HintDialog.Listener, RegistrationDialog.Listener, AlertDialog.Listener {
  private GameAccountLoginApi loginService;
  private GameAccountRegistrar verifyService;
  private LoginCallback2 listener;
  /**
   * Stays null unless dialogs were enabled at construction; onLoginFinished passes it on only when
   * that same flag is set.
   */
  private com.telmeno.core.support.login.dialogs.AccountLoginDialog accountLoginDialog;
  private BaseAntiDialog exitDialog;
  private BaseAntiDialog realNameDialog;
  private BaseAntiDialog reminderDialog;
  /**
   * These four dialogs stay null until their show method first runs, which is why isDialogShowing
   * checks for null.
   */
  private BaseAntiDialog timeLimitDialogFirst;
  private BaseAntiDialog timeLimitDialogSecond;
  private BaseAntiDialog timeLimitDialogThird;
  /**
   * Every path that returns the user to the starting screen shows this dialog, whichever concrete
   * type the constructor chose.
   */
  private BaseAntiDialog primaryDialog;
  private BaseAntiDialog verifiedDialog;

  public LoginFlowController() {
    // The flag is read once here to choose the primary dialog; onLoginFinished reads it again at
    // its own call time.
    if (SupportManager.getInstance().getDialogEnabled()) {
      accountLoginDialog =
          com.telmeno.core.support.login.dialogs.AccountLoginDialog.create(
              new com.telmeno.core.support.login.dialogs.AccountLoginDialog.Listener() {
                @Override
                public void onRealNameClicked() {
                  // Each button on the combined dialog is routed to the same handler the separate
                  // dialogs use, so both setups share one flow.
                  LoginFlowController.this.onRealNameRequired();
                }

                @Override
                public void onAcceptClicked() {
                  LoginFlowController.this.onDialogAccepted();
                }

                @Override
                public void onCancelClicked() {
                  LoginFlowController.this.onDialogCancelled();
                }

                @Override
                public void onBackClicked() {
                  LoginFlowController.this.onPrimaryRequested();
                }

                @Override
                public void onRealNameEntered(
                    com.telmeno.core.support.login.dialogs.RealNameView view,
                    String realName,
                    String idNumber) {
                  // The device id serves as both account and password here
                  verifyRealName(
                      view,
                      realName,
                      idNumber,
                      DeviceInfo.getUniqueId(Utils.getApp()),
                      DeviceInfo.getUniqueId(Utils.getApp()));
                }
              });
      // Both fields refer to one object, so showing either shows the same dialog.
      primaryDialog = accountLoginDialog;
    } else {
      primaryDialog = com.telmeno.core.support.login.dialogs.BaseDialog.create(this);
    }
    realNameDialog = com.telmeno.core.support.login.dialogs.RegistrationDialog.create(this);
    exitDialog = com.telmeno.core.support.login.dialogs.HintDialog.create(this);
    reminderDialog = com.telmeno.core.support.login.dialogs.AlertDialog.create(this);
    loginService = new GameAccountLoginApi();
    verifyService = new GameAccountRegistrar();
  }

  @Override
  public void setListener(LoginCallback2 callback) {
    listener = callback;
    // Setting the callback also opens the primary dialog at once.
    showPrimaryDialog();
  }

  @Override
  public void showLoginDialog(
      com.telmeno.core.support.login.dialogs.LoginDialogListener dialogListener,
      String account,
      String password) {
    // The account and password arguments are not used; the dialog is only shown with the given
    // listener.
    accountLoginDialog.show(dialogListener);
  }

  @Override
  public boolean isAnyDialogShowing() {
    // Dialogs not yet created are null entries here, and isDialogShowing counts them as not
    // showing.
    BaseAntiDialog[] dialogs =
        new BaseAntiDialog[] {
          this.primaryDialog,
          this.exitDialog,
          this.realNameDialog,
          this.reminderDialog,
          this.verifiedDialog,
          this.timeLimitDialogFirst,
          this.timeLimitDialogSecond,
          this.timeLimitDialogThird
        };
    int count = dialogs.length;
    boolean showing = false;

    // The loop visits every entry, but once showing is true the || skips later isShowing calls.
    // For example, if exitDialog is showing, the dialogs after it in the array are never queried.
    for (int i = 0; i < count; ++i) {
      BaseAntiDialog dialog = dialogs[i];
      if (showing || isDialogShowing(dialog)) {
        showing = true;
      }
    }

    return showing;
  }

  private boolean isDialogShowing(BaseAntiDialog dialog) {
    return dialog != null && dialog.isShowing();
  }

  @Override
  public void login(LoginCallback2 callback) {
    // By default the scheduler observer is registered after login, and the response is not
    // forwarded to the callback.
    this.login(true, false, callback);
  }

  @Override
  public void login(boolean observeAfterLogin, boolean notifyListener, LoginCallback2 callback) {
    // The newest callback replaces the old one, so asynchronous results from earlier requests also
    // go to it.
    this.listener = callback;
    SessionCounterStore store = SessionCounterStore.getInstance();
    String accountId = store.getAccountId();
    // The two boolean flags are passed to requestLogin in the opposite order from this method's
    // parameters.
    this.requestLogin(store.getSessionToken(), accountId, notifyListener, observeAfterLogin);
  }

  @Override
  public void addListener(com.telmeno.core.support.api.LogoutCallback callback) {
    // Despite the name, nothing is registered here: a confirm dialog opens, and confirming it
    // clears the session and then calls onLogout.
    showDialogWithCallback(callback);
  }

  @Override
  public void onRealNameRequired() {
    showRealNameDialog();
  }

  @Override
  public void onExitRequested() {
    showExitDialog();
  }

  @Override
  public void onPrimaryRequested() {
    showPrimaryDialog();
  }

  @Override
  public void onAccountLogin(
      com.telmeno.core.support.login.dialogs.LoginView dialog,
      String account,
      String password,
      boolean agreed) {
    // Agreement is checked first, so agreed=false with empty fields shows only the agreement hint.
    if (!agreed) {
      dialog.showLoginAgreementHint();
    } else if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
      this.startAccountLogin(dialog, account, password);
    } else {
      dialog.showEmptyInput();
    }
  }

  @Override
  public void onPrimaryRetry() {
    showPrimaryDialog();
  }

  @Override
  public void onLoggedOut() {
    DebugLog.logInfo(
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}));
    // The timestamp is recorded before the callback hears of the dismissal, and this object then
    // becomes the scheduler listener.
    SessionCounterStore.getInstance().recordTimestamp();
    if (listener != null) {
      listener.onDialogDismissed();
    }

    registerObserver();
  }

  @Override
  public void onRealNameSubmitted(
      com.telmeno.core.support.login.dialogs.RealNameView dialog,
      String realName,
      String idNumber,
      String account,
      String password,
      String confirmPassword,
      boolean agreed) {
    // All five fields must be non-empty. A password mismatch shows the same invalid-input message
    // as a missing field.
    if (!TextUtils.isEmpty(realName)
        && !TextUtils.isEmpty(idNumber)
        && !TextUtils.isEmpty(account)
        && !TextUtils.isEmpty(password)
        && !TextUtils.isEmpty(confirmPassword)) {
      if (!password.equals(confirmPassword)) {
        dialog.showInvalidInput();
      } else {
        // If validate throws ParseException, the stack trace is printed and idCardError keeps this
        // initial value for the check below.
        String idCardError = StringDecoder.decode(new byte[]{}, new byte[]{});

        try {
          idCardError = IdCardValidator.validate(idNumber);
        } catch (ParseException e) {
          e.printStackTrace();
        }

        // A non-empty result from the validator rejects the ID number; agreement is only checked
        // once the ID passes.
        if (!TextUtils.isEmpty(idCardError)) {
          dialog.showIdCardError(idCardError);
        } else if (!agreed) {
          dialog.showAgreementHint();
        } else {
          this.verifyRealName(dialog, realName, idNumber, account, password);
        }
      }
    } else {
      dialog.showInvalidInput();
    }
  }

  @Override
  public void onPrimaryRefresh() {
    showPrimaryDialog();
  }

  @Override
  public void onDialogAccepted() {
    if (listener != null) {
      listener.onDialogConfirm();
    }
  }

  @Override
  public void onDialogCancelled() {
    if (listener != null) {
      listener.onDialogCancel();
    }
  }

  private void showPrimaryDialog() {
    primaryDialog.show();
  }

  private void showRealNameDialog() {
    realNameDialog.show();
  }

  private void showExitDialog() {
    exitDialog.show();
  }

  @Override
  public void showReminderDialog() {
    reminderDialog.show();
  }

  @Override
  public void showVerifiedDialog() {
    // Created once on first use and then reused for later calls.
    if (verifiedDialog == null) {
      verifiedDialog = new com.telmeno.core.support.verified.dialogs.VerifiedDialog();
    }

    verifiedDialog.show();
  }

  @Override
  public void showTimeLimitFirst() {
    if (timeLimitDialogFirst == null) {
      // Each time-limit slot passes its own index to create: 0 here, then 1 and 2 in the next two
      // methods.
      timeLimitDialogFirst = TimeLimitInfoDialog.create(0);
    }

    timeLimitDialogFirst.show();
  }

  @Override
  public void showTimeLimitSecond() {
    if (timeLimitDialogSecond == null) {
      timeLimitDialogSecond = TimeLimitInfoDialog.create(1);
    }

    timeLimitDialogSecond.show();
  }

  @Override
  public BaseAntiDialog showTimeLimitThird() {
    if (timeLimitDialogThird == null) {
      timeLimitDialogThird = TimeLimitInfoDialog.create(2);
    }

    timeLimitDialogThird.show();
    // Only this variant returns its dialog, so the caller can keep a handle on it.
    return timeLimitDialogThird;
  }

  private void showDialogWithCallback(com.telmeno.core.support.api.LogoutCallback callback) {
    // A new confirm dialog is built on every call; nothing holds it after it is shown.
    com.telmeno.core.support.login.dialogs.ConfirmDialog.create(
        () -> clearSessionAndNotify(callback)).show();
  }

  private static void clearSessionAndNotify(
      com.telmeno.core.support.api.LogoutCallback callback) {
    // The session is cleared before onLogout runs.
    SessionCounterStore.getInstance().clearSession();
    if (callback != null) {
      callback.onLogout();
    }
  }

  private void verifyRealName(
      final com.telmeno.core.support.login.dialogs.RealNameView dialog,
      String realName,
      final String idNumber,
      String account,
      String password) {
    // The registrar takes account and password first, then real name and ID number. This order
    // differs from this method's parameters.
    verifyService.register(account, password, realName, idNumber,
        new com.telmeno.core.base.net.NetCallback<Object>() {
          @Override
          public void onSuccess(Object result) {
            DebugLog.logInfo(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + result);
            // Success moves to onLoginFinished, while failure only shows the error on the dialog
            // and does not notify the callback.
            onLoginFinished(dialog);
          }

          @Override
          public void onFail(String error) {
            DebugLog.logInfo(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + error);
            showErrorMessage(dialog, error);
          }
        });
  }

  private void onLoginFinished(com.telmeno.core.support.login.dialogs.RealNameView dialog) {
    if (listener != null) {
      // The callback hears onDialogShown before any follow-up login starts.
      listener.onDialogShown();
    }

    // With dialogs enabled, a successful registration leads straight to a device-id login through
    // the combined dialog. Otherwise the registration form is cleared and closed, and the user
    // goes back to the primary dialog to log in.
    if (SupportManager.getInstance().getDialogEnabled()) {
      // The device id serves as both account and password here
      startAccountLogin(
          accountLoginDialog,
          DeviceInfo.getUniqueId(Utils.getApp()),
          DeviceInfo.getUniqueId(Utils.getApp()));
    } else {
      if (dialog != null) {
        dialog.resetInput();
        dialog.close();
      }
      showPrimaryDialog();
    }
  }

  private void showErrorMessage(
      com.telmeno.core.support.login.dialogs.RealNameView dialog, String errorMessage) {
    if (dialog != null) {
      dialog.showRegisterError(errorMessage);
    }
  }

  @Override
  public void startAccountLogin(final com.telmeno.core.support.login.dialogs.LoginView dialog,
      final String account, final String password) {
    // The callback is raw, and onSuccess casts its result to GameAccountLoginResponse, so any
    // other result type throws ClassCastException.
    loginService.loginWithAccount(account, password, new com.telmeno.core.base.net.NetCallback() {
      public void handleAccountResponse(GameAccountLoginResponse response) {
        // An explicit account login always forwards the response and registers the scheduler
        // observer.
        onAccountLoginSuccess(dialog, account, response, true, true);
      }

      @Override
      public void onFail(String error) {
        handleLoginError(dialog, error);
      }

      @Override
      public void onSuccess(Object result) {
        handleAccountResponse((GameAccountLoginResponse) result);
      }
    });
  }

  private void requestLogin(
      final String sessionToken,
      final String accountId,
      final boolean notifyListener,
      final boolean observeAfterLogin) {
    loginService.loginWithSession(sessionToken, accountId,
        new com.telmeno.core.base.net.NetCallback() {
          public void handleAccountResponse(GameAccountLoginResponse response) {
            // There is no dialog to update on a session login, and the session token is passed
            // where an account login passes the account name.
            onAccountLoginSuccess(
                (com.telmeno.core.support.login.dialogs.LoginView) null,
                sessionToken,
                response,
                notifyListener,
                observeAfterLogin);
          }

          @Override
          public void onFail(String error) {
            // On failure the user sees the error as a toast, is returned to the primary dialog,
            // and then the stored session is cleared.
            Toast.makeText(AdCoreManager.getContext(), error, Toast.LENGTH_LONG).show();
            showPrimaryDialog();
            SessionCounterStore.getInstance().clearSession();
          }

          @Override
          public void onSuccess(Object result) {
            handleAccountResponse((GameAccountLoginResponse) result);
          }
        });
  }

  private void handleLoginError(
      com.telmeno.core.support.login.dialogs.LoginView dialog, String message) {
    // While AdScheduler reports it is active, the verified dialog replaces the inline error. The
    // callback gets the message in both cases.
    if (AdScheduler.getInstance().isActiveNow()) {
      showVerifiedDialog();
    } else if (dialog != null) {
      dialog.showLoginError(message);
    }

    if (listener != null) {
      listener.onInputSubmitted(message);
    }
  }

  private void onAccountLoginSuccess(
      com.telmeno.core.support.login.dialogs.LoginView dialog,
      String account,
      GameAccountLoginResponse response,
      boolean notifyListener,
      boolean observeAfterLogin) {
    if (dialog != null) {
      dialog.onLoginSucceeded();
    }

    // Counters are reset before the new profile is saved, so each login starts a fresh count.
    SessionCounterStore.getInstance().resetCounts();
    // The int cast drops any fractional part; for example, 1.5 would be stored as 1.
    int maxHours = (int)response.getJuvenilesPlayGameMaxHour();
    SessionCounterStore.getInstance()
        .saveProfile(account, response.getToken(), response.getDeviceId(), maxHours,
            response.getIsAdult());
    // The response is forwarded only when a callback exists and the caller asked for notification.
    if (listener != null && notifyListener) {
      listener.onLoginResponse(response);
    }

    if (observeAfterLogin) {
      registerObserver();
    }
  }

  @Override
  public void onTouristTimeoutAndExit() {
    // If no state callback is registered with SupportManager, the timeout is silently ignored.
    SupportStateCallback callback = SupportManager.getInstance().getListener();
    if (callback != null) {
      callback.onTouristTimeoutAndExitApp();
    }
  }

  @Override
  public void enforceNightRest() {
    // Night rest uses the first time-limit dialog, while both the session limit and the day limit
    // use the third.
    showTimeLimitFirst();
  }

  @Override
  public void onLimitReached() {
    showTimeLimitThird();
  }

  @Override
  public void onDayLimitReached() {
    showTimeLimitThird();
  }

  @Override
  public void exitApp() {
    // Instead of ending the process, this returns the user to the primary dialog.
    showPrimaryDialog();
  }

  private void registerObserver() {
    // This replaces any earlier scheduler listener. It runs after a login that requests
    // observation and after onLoggedOut.
    AdScheduler.getInstance().setListener(this);
  }
}
