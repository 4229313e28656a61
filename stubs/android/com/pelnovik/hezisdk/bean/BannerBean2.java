// Stand-in for the HeZi ad SDK's banner bean (the SDK's missing parts). The ad server that fills
// banners is not here, so no banner is ever made; the type is all the app's code needs.
package com.pelnovik.hezisdk.bean;

public class BannerBean2 {
}
