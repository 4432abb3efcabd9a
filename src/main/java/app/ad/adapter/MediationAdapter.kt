/*
 * Lists mediation adapters with the class name each one is matched against.
 */
package app.ad.adapter

enum class MediationAdapter(val adapterClass: String) {
    Admob("google.ads.mediation.admob.AdMobAdapter"),
    Facebook("com.google.ads.mediation.facebook.FacebookAdapter"),
    Mopub("com.mopub.mobileads.dfp.adapters.MoPubAdapter")
}
