/*
 * Builds the child presenters shown over a feed item on the detail screen, choosing them once, at
 * construction, from the DetailConfig passed in. Six children are attached for every config, and
 * the when block then adds the interaction presenters that fit the screen type. Feed-like configs
 * get follow, IM, like and avatar children plus this package's template presenters. The profile
 * configs drop follow and IM and add profile tags and saving instead. The AppConfig and service
 * locator gates are read only here, so later changes to them do not affect an instance that is
 * already built.
 */
package app.home.tab

import app.AppConfig
import app.common.ResourceIds
import app.detail.action.AvatarPresenter
import app.detail.action.BackViewPresenter
import app.detail.action.DoubleLikeGuide
import app.detail.action.DoubleLikePresenter
import app.detail.action.ExtraInfoPresenter
import app.detail.action.FeatureTipsPresenter
import app.detail.action.FollowPresenter
import app.detail.action.FullScreenEditPresenter
import app.detail.action.ImPresenter
import app.detail.action.LikePresenter
import app.detail.action.ProfileTagPresenter
import app.detail.action.ReceivedApplicationPresenter
import app.detail.action.SaveVideoPresenter
import app.detail.action.ShareWhatsAppPresenter
import app.detail.action.TouchDelegatePresenter
import app.detail.action.UseSameMvTipsPresenter
import app.detail.action.UserNameViewHolder
import app.detail.action.VideoDetailInfoPresenter
import app.detail.action.VideoIdPresenter
import app.detail.context.DetailContext
import app.detail.presenter.DetailPresenterGroup
import app.service.ServiceLocator
import app.feed.FeedItemModel
import app.login.HomeActivityProvider
import app.login.HomeActivityProviderKey
import app.mv.util.DetailConfig
import app.view.BasePresenter

class ActionItemsBuilder(detailConfig: DetailConfig): BasePresenter<FeedItemModel, DetailContext>() {

    init {
        // Every config gets these six children, including configs that fall into the empty else
        // branch; only the back view is attached with a resource id, and the rest pass 0.
        addChild(ResourceIds.back_view, BackViewPresenter())

        addChild(0, VideoDetailInfoPresenter())
        addChild(0, FullScreenEditPresenter())

        addChild(0, ExtraInfoPresenter())
        addChild(0, DetailPresenterGroup())

        addChild(0, VideoIdPresenter())

        when(detailConfig){

            // These six configs share one branch with the fullest set of interaction presenters,
            // including follow and IM.
            DetailConfig.FIND_FRIENDS,
            DetailConfig.PROFILE_LIKE,
            DetailConfig.FEED,
            DetailConfig.NOTICE,
            DetailConfig.IM,
            DetailConfig.PUSH,
            -> {
                addChild(0, TouchDelegatePresenter())
                addChild(0, DoubleLikeGuide())
                addChild(0, DoubleLikePresenter())
                addChild(ResourceIds.user_name, UserNameViewHolder())
                addChild(0, FollowPresenter())
                addChild(0, ImPresenter())

                // The provider is looked up by key and cast, so a registration of another type
                // throws ClassCastException here. When templates are disabled, the favorite,
                // use-same button and use-same tips presenters are left out, while share, like and
                // avatar are still added.
                if (!(ServiceLocator[HomeActivityProviderKey::class.java] as HomeActivityProvider).isTemplateDisabled()) {
                    addChild(0, VideoFavoritePresenter())
                    addChild(0, UseSameButtonPresenter())
                    addChild(0, UseSameMvTipsPresenter())
                }

                addChild(0, ShareWhatsAppPresenter())
                addChild(0, LikePresenter())
                addChild(0, AvatarPresenter())
            }

            // Unlike the branch above, no follow or IM presenter is attached; profile tags and
            // saving are added instead.
            DetailConfig.PROFILE_LIKE_MINE,
            DetailConfig.PROFILE_PUBLIC,
            -> {
                addChild(0, TouchDelegatePresenter())
                addChild(0, DoubleLikeGuide())
                addChild(0, DoubleLikePresenter())
                addChild(ResourceIds.user_name, UserNameViewHolder())

                if (AppConfig.featureTipsEnabled) {
                    addChild(0, ReceivedApplicationPresenter())
                    addChild(0, FeatureTipsPresenter())
                }
                addChild(0, ProfileTagPresenter())

                addChild(0, SaveVideoPresenter())
                addChild(0, ShareWhatsAppPresenter())
                addChild(0, LikePresenter())
                addChild(0, AvatarPresenter())
            }

            // PROFILE gets no like, avatar, double-tap or user-name children, only the optional
            // tips, share and save.
            DetailConfig.PROFILE -> {

                if (AppConfig.featureTipsEnabled){
                    addChild(0, ReceivedApplicationPresenter())
                    addChild(0, FeatureTipsPresenter())
                }
                addChild(0, ShareWhatsAppPresenter())
                addChild(0, SaveVideoPresenter())
            }

            else -> {}
        }
    }
}
