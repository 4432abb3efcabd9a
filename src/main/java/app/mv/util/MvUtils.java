/*
 * Static helpers for templates, videos, users and third-party login. Template helpers sort
 * templates by their type string and derive the duration, cover URL and output size. They also
 * group a template's stickers lazily: getElementModels, getNonTextElements and
 * countNonTextElements call prepareElements, which builds the group map, element list and sparse
 * array on the template on the first call only. Counter helpers adjust cached like, share, follow
 * and favorite numbers and never decrement below zero. Login runs loginWithDialog, which either
 * calls loginWithPlatform at once when the platform is already logged in or passes sign-in to
 * LoginDialogCallback. loginWithPlatform chains two network calls, then saves the ticket and login
 * info.
 */
package app.mv.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SparseArray;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.kwai.mv.model.facemagic.FaceMagic;
import com.braderia.gifshow.dialog.BlockLoadingDialog;

import app.AppConfig;
import app.Ids;
import app.res3.StringRes;
import app.account.login.LoginRecorder;
import ai.model.AiModel;
import ai.template.AiStorage;
import app.common.util.AppUtils;
import app.login.sdk.LoginDialogCallback;
import app.login.sdk.OnDismissCancelListener;
import app.login.sdk.api.LoginCallback;
import app.login.sdk.platform.FacebookPlatform;
import app.login.sdk.platform.GooglePlatform;
import app.login.sdk.platform.LoginPlatform;
import app.model.MvTemplate;
import app.model.UserInfo;
import app.model.VideoModel;
import app.mv.social.UserCounters;
import app.model.sticker.TextSticker;
import app.net.api.ApiClient;
import app.net.retrofit.RxSchedulers;
import app.upload.TicketManager;
import common.util.CommonUtils;
import app.model.ChatMessage;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MvUtils {
  /**
   * @return true if the two message objects belong to the same day
   */
  public static final boolean isSameDay(ChatMessage src, ChatMessage dest) {
    // Only dest is null-checked, so src must be non-null.
    if (dest == null) {
      return false;
    }
    // Both calendars use the default time zone, so "same day" means the same local date. YEAR is
    // compared too because two different years can share the same DAY_OF_YEAR number.
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(src.sentTime);
    Calendar calendarDest = Calendar.getInstance();
    calendarDest.setTimeInMillis(dest.sentTime);
    return calendar.get(Calendar.YEAR) == calendarDest.get(Calendar.YEAR) &&
        calendar.get(Calendar.DAY_OF_YEAR) == calendarDest.get(Calendar.DAY_OF_YEAR);
  }

  /**
   * @return the duration of a magic face template, otherwise 0
   */
  public static final long getVideoDuration(MvTemplate template) {
    // Templates that are not magic face templates report 0 even when their duration field is set.
    return isMagicFaceTemplate(template) ? template.duration : 0L;
  }

  /**
   * @return the URL of the cover page for the specified template model object
   */
  public static final String getCoverUrl(MvTemplate templateModel) {
    String coverUrl;
    if (isMagicFaceTemplate(templateModel)) {
      FaceMagic elreRix = templateModel.elreRix;
      // A magic face template falls back to coverThumbnailUrl when it has no face magic object or
      // that object has no cover URL. Other template types use coverUrl with no fallback.
      if (elreRix == null || (coverUrl = elreRix.getCoverUrl()) == null) {
        coverUrl = templateModel.coverThumbnailUrl;
      }
    } else {
      coverUrl = templateModel.coverUrl;
    }
    return coverUrl;
  }

  /**
   * @return the element data model object for the given template model object
   */
  public static final List<TextSticker> getElementModels(MvTemplate template) {
    // Builds the grouped collections on the first call and reuses them on later calls. Face-change
    // representatives go to the sparse array, not to this list.
    prepareElements(template);
    List<TextSticker> elementList = template.getElementList();
    if (elementList != null) {
      return elementList;
    }
    // Throws a NullPointerException when the template still has no element list.
    Intrinsics.throwNpe();
    throw null;
  }

  /**
   * @return all non-text element data model objects for the given template model object
   */
  public static final List<TextSticker> getNonTextElements(MvTemplate template) {
    // Only the plain element list is filtered, so elements held in the sparse array never appear
    // here.
    List<TextSticker> nonTextElements = new ArrayList<>();
    for (TextSticker element : getElementModels(template)) {
      if (!element.isText) {
        nonTextElements.add(element);
      }
    }
    return nonTextElements;
  }

  /**
   * @return the number of textless elements in the given template model
   */
  public static final int countNonTextElements(MvTemplate template) {
    Iterator<TextSticker> iterator = getElementModels(template).iterator();
    int count = 0;
    while (iterator.hasNext()) {
      TextSticker textStickerModel = (TextSticker) iterator.next();
      // The pre-increment runs only for non-text elements because of short-circuit evaluation, and
      // a wrap to a negative value stops counting with an overflow error.
      if (!textStickerModel.isText && ++count < 0) {
        kotlin.collections.CollectionsKt.throwCountOverflow();
        throw null;
      }
    }
    return count;
  }

  /**
   * @return true if the given template model object has badge 8
   */
  public static final boolean hasBadge8(MvTemplate template) {
    return template.badge == 8;
  }

  /**
   * @return true if the given template model object is of type interactive
   */
  public static final boolean isInteractiveTemplate(MvTemplate template) {
    // areEqual is null-safe, so a null templateType yields false here and in the two checks below.
    return Intrinsics.areEqual(template.templateType, "mv_interactive");
  }

  /**
   * @return true if the given template model object is of type magic face template
   */
  public static final boolean isMagicFaceTemplate(MvTemplate template) {
    // Either of two type strings marks a magic face template; the duration and cover helpers rely
    // on this check.
    return Intrinsics.areEqual(template.templateType, "mv_magic_face") ||
        Intrinsics.areEqual(template.templateType, "mv_pic_text_magic_face");
  }

  /**
   * @return true if the given template model object is of type ZAO
   */
  public static final boolean isZaoTemplate(MvTemplate template) {
    return Intrinsics.areEqual(template.templateType, "ZAO");
  }

  /**
   * Updates the number of likes for the specified video object after toggling the state
   */
  public static final void updateLikeState(VideoModel cacheVideo, boolean liked) {
    if (cacheVideo == null) {
      return;
    }
    // The video's stat object must be non-null once the video itself is.
    cacheVideo.stat.setLiked(liked);
    if (liked) {
      UserCounters userCounters = cacheVideo.stat;
      // A like adds one. An unlike subtracts one but stops at zero: a count of 0 followed by an
      // unlike stays 0.
      userCounters.setLikedCount(userCounters.getLikedCount() + 1);
    } else {
      UserCounters userCounters = cacheVideo.stat;
      userCounters.setLikedCount(Math.max(0, userCounters.getLikedCount() - 1));
    }
    // The video author's total liked count moves in the same direction; a missing author is
    // skipped by updateLikedCount.
    updateLikedCount(cacheVideo.user, liked);
  }

  /**
   * Update the forward tally for the specified video object after a forward change.
   */
  public static final void updateForwardCount(VideoModel cacheVideo, boolean forward) {
    if (cacheVideo == null) {
      return;
    }
    // Same pattern as likes: a share adds one, and undoing a share is floored at zero.
    if (forward) {
      UserCounters userCounters = cacheVideo.stat;
      userCounters.setShareCount(userCounters.getShareCount() + 1);
    } else {
      UserCounters userCounters = cacheVideo.stat;
      userCounters.setShareCount(Math.max(0, userCounters.getShareCount() - 1));
    }
  }

  /**
   * Signs out of every supported third-party login platform.
   */
  public static void logoutAllPlatforms() {
    try {
      // Facebook is signed out first, then Google; ids that match neither platform are skipped.
      List<Integer> platforms = new ArrayList();
      platforms.add(Ids.platform_id_facebook);
      platforms.add(Ids.platform_id_google);
      if (platforms.size() > 0) {
        Iterator iterator = platforms.iterator();
        while (iterator.hasNext()) {
          int id = ((Integer) iterator.next()).intValue();
          LoginPlatform platform = null;
          if (id == Ids.platform_id_facebook) {
            platform = new FacebookPlatform();
          } else if (id == Ids.platform_id_google) {
            platform = new GooglePlatform();
          }
          if (platform != null) {
            platform.signOut();
          }
        }
      }
    } catch (Exception e) {
      // One try block wraps the whole loop, so an exception from the Facebook sign-out skips the
      // Google sign-out. The error is only printed and never reaches the caller.
      e.printStackTrace();
    }
  }

  /**
   * @return true if the AI storage was updated today and every resource path of the model passes the check
   */
  public static final boolean isAiModelReady(AiModel aiModel) {
    // The stored AI create time must fall on today's local date; otherwise the model counts as not
    // ready whatever files exist.
    if (!DateUtils.isToday(AiStorage.INSTANCE.getAiCreateTime())) {
      return false;
    }
    List<String> resourcePaths = aiModel.imagePaths;
    // A model with no image paths is never ready.
    if (resourcePaths == null || resourcePaths.isEmpty()) {
      return false;
    }
    // A single missing file makes the whole model not ready.
    for (String path : resourcePaths) {
      if (!CommonUtils.isFileExists(path)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Updates the follow flag and the fans count of the given user after a follow change.
   */
  public static final void updateFollowState(UserInfo user, boolean follow) {
    if (user == null) {
      return;
    }
    // Following also clears the blocked flag and adds a fan. Unfollowing leaves the blocked flag
    // as it is and floors the fan count at zero.
    if (follow) {
      user.isIFollowUser = true;
      user.setBlocked(false);
      user.fansCount += 1L;
    } else {
      user.isIFollowUser = false;
      user.fansCount = Math.max(0L, user.fansCount - 1L);
    }
  }

  /**
   * Updates the liked count of the given user after a like change.
   */
  public static final void updateLikedCount(UserInfo user, boolean liked) {
    if (user == null) {
      return;
    }
    if (liked) {
      user.likedCount += 1L;
    } else {
      user.likedCount = Math.max(0L, user.likedCount - 1L);
    }
  }

  /**
   * Authorizes with the platform if needed, then logs in while showing a cancelable loading dialog.
   */
  public static void loginWithDialog(
          final Activity activity, LoginPlatform platform, final LoginCallback callback) {
    // An absent or unsupported platform returns at once, without calling onStart or onError.
    if (platform == null || !platform.isSupported()) {
      return;
    }
    callback.onStart();
    final BlockLoadingDialog dialog = new BlockLoadingDialog(activity);
    dialog.setCancelable(true);
    dialog.show();
    // The shared flag starts true, so OnDismissCancelListener treats any dismissal as a user
    // cancel. Every dismissal made in code sets the flag to false first, so it is not reported as
    // a cancel.
    String key = "cancelByUser";
    final Map map = new HashMap();
    map.put(key, true);
    dialog.setOnDismissListener(new OnDismissCancelListener(map, key, callback));
    try {
      // When already logged in, loginWithPlatform shows its own dialog, and this one is closed
      // straight after the call.
      if (platform.isLoggedIn()) {
        loginWithPlatform(activity, platform, callback);
        map.put(key, false);
        dialog.dismiss();
      }else{
        // Otherwise the dialog, flag map and key are handed to LoginDialogCallback, which finishes
        // the flow after the platform sign-in.
        platform.signIn(activity, new LoginDialogCallback(activity,platform,callback,map,key,dialog));
      }
    } catch (Throwable throwable) {
      // A synchronous failure in either branch is reported, and the dialog is closed without
      // counting as a cancel.
      callback.onError(throwable);
      map.put(key, false);
      dialog.dismiss();
    }
  }

  /**
   * Exchanges the platform token for a user session, then stores the ticket and the login info.
   */
  @SuppressLint("CheckResult")
  public static void loginWithPlatform(
          final Activity activity, final LoginPlatform platform, final LoginCallback loginCallback) {
    // This dialog is separate from the one in loginWithDialog. Any platform that is not a
    // FacebookPlatform is sent to the Google login endpoint.
    BlockLoadingDialog dialog = new BlockLoadingDialog(activity);
    dialog.setCancelable(true);
    dialog.show();
    (platform instanceof FacebookPlatform
            ? ApiClient.getInstance().facebookLogin(platform.getToken())
            : ApiClient.getInstance().googleLogin(platform.getToken()))
            .observeOn(RxSchedulers.mainScheduler).subscribe(
            responseBaseResponse -> {
              // The dialog closes as soon as the first response arrives, so the second request
              // runs with no dialog shown.
              dialog.dismiss();
              // A response with no data or no user counts as a failure: the user sees a toast, and
              // the error carries the server's message.
              if (responseBaseResponse.getData() == null || responseBaseResponse.getData().getUser() == null) {
                AppUtils.showToastRes(StringRes.login_fail);
                loginCallback.onError(new Throwable(responseBaseResponse.getErrorMessage()));
                return;
              }
              // The second request exchanges the token and user id from the first response for a
              // service token.
              ApiClient.getInstance().loginByThirdToken(responseBaseResponse.getData().getToken(), responseBaseResponse.getData().getUserId())
                      .observeOn(RxSchedulers.mainScheduler)
                      .subscribe(loginResponseBaseResponse -> {
                        // Success needs a non-empty service token. It is saved as ticket 0, and
                        // the login record mixes the user, token and id from the first response
                        // with the service token and security value from the second.
                        if (loginResponseBaseResponse.getData() != null && !TextUtils.isEmpty(loginResponseBaseResponse.getData().getServiceToken())) {
                          TicketManager.getInstance().saveTicket(0, loginResponseBaseResponse.getData().getServiceToken());
                          LoginRecorder.INSTANCE.saveLoginInfo(
                              responseBaseResponse.getData().getUser().getName(),
                              responseBaseResponse.getData().getUser().getAvatar(),
                              responseBaseResponse.getData().getToken(),
                              responseBaseResponse.getData().getUserId(),
                              loginResponseBaseResponse.getData().getServiceToken(),
                              loginResponseBaseResponse.getData().getSecurity());
                          // LoginEvent is posted before onSuccess, so event subscribers run before
                          // the caller's callback.
                          org.greenrobot.eventbus.EventBus.getDefault().post(new app.event.LoginEvent());
                          loginCallback.onSuccess();
                        } else {
                          AppUtils.showToastRes(StringRes.login_fail);
                          loginCallback.onError(new Throwable(loginResponseBaseResponse.getErrorMessage()));
                        }
                      }, throwable -> {
                        // A network failure in the second stage shows a toast and reports a
                        // generic network message instead of the server's message.
                        AppUtils.showToastRes(StringRes.login_fail);
                        loginCallback.onError(new Throwable(
                            activity.getString(StringRes.network_error_remind)));
                      });
            }, throwable -> {
              // A failure of the first request reports the network message with no toast, then
              // closes the dialog.
              loginCallback.onError(new Throwable(activity.getString(StringRes.network_error_remind)));
              dialog.dismiss();
            });
  }

  /**
   * @return 1080x1920 without a template, the template size when the ratio is 0,
   *     otherwise twice the template width with the height derived from the ratio
   */
  public static final Pair<Integer, Integer> getSizePair(MvTemplate template,
                                                         float videoRatio) {
    // No template gives 1080x1920, and a ratio of 0 gives the template's own size. Otherwise the
    // width is doubled and the height is that width divided by the ratio, cut to an int. Example:
    // width 540 and ratio 0.5625 give 1080 and 1080 / 0.5625 = 1920.
    if (template != null) {
      if (videoRatio == 0.0f) {
        return new Pair<>(Integer.valueOf(template.width),
            Integer.valueOf(template.height));
      }
      return new Pair<>(template.width * 2,
          (int) ((template.width * 2) / videoRatio));
    }
    return new Pair<>(1080, 1920);
  }

  /**
   * Returns the Google sign-in client object
   */
  public static GoogleSignInClient buildGoogleSignInClient(Activity activity) {
    String clientId;
    // The client id string is chosen by the international config flag; the options request both an
    // ID token and the email.
    if (AppConfig.isInternational) {
      clientId = activity.getString(StringRes.google_auth_client_id_international);
    } else {
      clientId = activity.getString(StringRes.google_auth_client_id_india);
    }
    GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(clientId).requestEmail().build();
    return GoogleSignIn.getClient(activity, options);
  }

  /**
   * Sets the template favorite flag and adjusts the favorite count accordingly.
   */
  public static final void setTemplateFavorite(VideoModel videoModel, boolean isFavorite) {
    if (videoModel == null) {
      return;
    }
    // The favorite count follows the same rule as likes: it goes up by one, or down by one but
    // never below zero.
    videoModel.isTemplateFavorite = isFavorite;
    if (isFavorite) {
      videoModel.templateFavoriteCount++;
    } else {
      videoModel.templateFavoriteCount = Math.max(0, videoModel.templateFavoriteCount - 1);
    }
  }

  /**
   * Groups the template's elements once and splits one representative per group
   * into the face-change elements and the plain element list.
   */
  public static final void prepareElements(MvTemplate template) {
    TextSticker candidate;
    // A non-null group map means the template was already prepared, so the three collections are
    // built once per template and never refreshed.
    if (template.getGroupMap() != null) {
      return;
    }

    // All three collections are replaced before grouping, so the nested null checks below only
    // fail if the setters do not keep them.
    template.setGroupMap(new LinkedHashMap());
    template.setElementList(new ArrayList());
    template.setSparseElements(new SparseArray());
    int index = 0;
    for (Object element : template.originElementModels) {
      // The index is checked for int overflow before use.
      if (index < 0) {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
        throw null;
      }
      final TextSticker textStickerModel = (TextSticker) element;
      int groupKey = textStickerModel.group;
      // Ungrouped elements each get their own negative group key
      if (groupKey <= 0) {
        // Example: an ungrouped element at index 3 gets key -99997. While there are fewer than
        // 100000 elements, these keys are unique and never clash with positive group numbers.
        groupKey = index - 100000;
      }
      // An element with zero width and height takes on the template's size, and this change is
      // written into the element itself.
      if (textStickerModel.width == 0 && textStickerModel.height == 0) {
        textStickerModel.width = template.width;
        textStickerModel.height = template.height;
      }
      Map groupMap = template.getGroupMap();
      if (groupMap != null) {
        // LinkedHashMap keeps groups in the order they first appear, and that order decides the
        // sparse array keys below.
        List list = (List) groupMap.get(Integer.valueOf(groupKey));
        if (list == null) {
          list = new ArrayList();
          groupMap.put(Integer.valueOf(groupKey), list);
        }
        list.add(textStickerModel);
      } else {
        Intrinsics.throwNpe();
        throw null;
      }
      index++;
    }
    Map groupMap2 = template.getGroupMap();
    if (groupMap2 != null) {
      // The key counts every group in order, plain groups included, so sparse array keys can have
      // gaps. Example: a plain group followed by a face-change group puts the latter at key 1.
      int key = 0;
      for (Map.Entry<Integer, ArrayList<TextSticker>> entry
          : (Set<Map.Entry<Integer, ArrayList<TextSticker>>>) groupMap2.entrySet()) {
        boolean found = false;
        Iterator it = entry.getValue().iterator();
        while (true) {
          if (!it.hasNext()) {
            candidate = null;
            break;
          }
          candidate = (TextSticker) it.next();
          // The first element whose detection value is nonzero becomes the group's representative.
          if (candidate.detection != 0) {
            found = true;
          } else {
            found = false;
          }
          if (found) {
            break;
          }
        }
        TextSticker representative = candidate;
        if (representative == null) {
          // With no such element, the first member is used. Every list holds at least one element
          // because a list is created only when an element is added to it.
          Object firstElement = entry.getValue().get(0);
          Intrinsics.checkExpressionValueIsNotNull(firstElement, "entry.value[0]");
          representative = (TextSticker) firstElement;
        }
        // Each group sends exactly one representative, either to the sparse array when face change
        // is valid or to the plain element list.
        if (representative.isFaceChangeValid()) {
          SparseArray<TextSticker> sparseElements =
                  template.getSparseElements();
          if (sparseElements != null) {
            sparseElements.put(key, representative);
          } else {
            Intrinsics.throwNpe();
            throw null;
          }
        } else {
          List<TextSticker> elementList = template.getElementList();
          if (elementList != null) {
            elementList.add(representative);
          } else {
            Intrinsics.throwNpe();
            throw null;
          }
        }
        key++;
      }
    } else {
      Intrinsics.throwNpe();
      throw null;
    }
  }

  /**
   * Builds the detail page parameters. The entry source is the enum name in lower case, and the
   * video fields are nested under "videoPackage".
   */
  public static JSONObject buildDetailParams(VideoModel video, DetailConfig entryPageSource, boolean isSlideEnter)
          throws JSONException {
    JSONObject json = new JSONObject();
    json.put("page", "detail");
    json.put("llsid", video.llsId);
    json.put("entryPageSource", entryPageSource.name().toLowerCase());

    JSONObject videoPackage = new JSONObject();
    videoPackage.put("feedId", video.feedId);
    videoPackage.put("videoId", video.videoId);
    videoPackage.put("templateId", video.templateId);
    videoPackage.put("llsid", video.llsId);
    // With no user, authorId is put as null, which JSONObject treats as removing the key, so the
    // field is left out.
    videoPackage.put("authorId", video.user != null ? Long.valueOf(video.user.id) : null);
    videoPackage.put("isSlideEnter", isSlideEnter);
    json.put("videoPackage", videoPackage);
    return json;
  }

  public static void trackProfileEdit() {
    // Logs the ProfileEdit event without parameters.
    Analytics.logEvent("ProfileEdit", (Map<String, ? extends Object>) null);
  }
}
