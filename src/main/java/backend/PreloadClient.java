/*
 * Client that asks a preloader service to buffer items for one ad format, and that queries or
 * clears what the service holds. The context constructor builds the preloader from a context and
 * keeps the application context for building request extras. preload turns a request into a parcel
 * whose buffer size is clamped by per-format flag values, then hands it to the service with a
 * wrapped callback. Each remote call catches RemoteException, logs it and returns a neutral value
 * (false, zero, an empty map or null) instead of throwing.
 */
package backend;

import ads.AdType;
import ads.PreloaderFactory;
import ads.RequestSettings;
import ads.RequestSettingsBuilder;
import adsutil.AdLog;
import adsutil.PreloadUtils;
import app.entitlements.AdRequestData;
import app.entitlements.AdRequestParcel;
import app.entitlements.AdRequestParcels;
import app.entitlements.AdsClient;
import app.entitlements.PreloadParcel;
import app.entitlements.PreloaderService;
import callbacks.PreloadCallback;
import parcels.ParcelUtils;
import preload.PreloadCallbackWrapper;
import preload.PreloadRequest;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbjg;

import java.util.HashMap;

public abstract class PreloadClient {
	public final Object preloader;
	public final Object appContext;
	public final Object adFormat;

	/**
	 * Keeps the application context rather than the one passed in; preload later uses it to build
	 * request extras.
	 */
	public PreloadClient(Context context, AdType adType) {
		this.preloader = PreloaderFactory.create(context);
		this.appContext = context.getApplicationContext();
		this.adFormat = adType;
	}

	public boolean canPreload() {
		return false;
	}

	public boolean preload(String preloadId, PreloadRequest adRequest, PreloadCallback callback) {
		int minPreloads = 1;
		// A null preload ID is rejected before any flag lookup or remote call.
		if (preloadId == null) return false;

		RequestSettingsBuilder vmiSettings = new RequestSettingsBuilder(1);
		new RequestSettings(vmiSettings);

		AdRequestData unprocessed = adRequest.request.data;
		AdRequestParcel extras = AdRequestParcels.build((Context) this.appContext, unprocessed);
		// Set on the extras built from the request's data, so every parcel sent by preload carries
		// this flag.
		extras.bundle.putBoolean("zenith_v2", true);

		AdType defaultType = AdType.INTERSTITIAL;
		// A null format falls back to INTERSTITIAL, both for every ordinal check and for the
		// parcel's format code.
		AdType type = (AdType) this.adFormat;
		int maxPreloads = adRequest.bufferSize;
		// True when the buffer size came from a per-format flag default, false when the request
		// supplied a positive size.
		boolean useSecondary;
		if (maxPreloads <= 0) {
			// no buffer size requested: use the per-format default
			int ordinal = (type == null ? defaultType : type).ordinal();
			if (ordinal == 1) {
				maxPreloads = (Integer) AdsClient.instance.flags.zzd(zzbjg.zzal);
			} else if (ordinal == 2) {
				maxPreloads = (Integer) AdsClient.instance.flags.zzd(zzbjg.zzam);
			} else if (ordinal == 5) {
				maxPreloads = (Integer) AdsClient.instance.flags.zzd(zzbjg.zzak);
			} else {
				maxPreloads = 1;
			}
			useSecondary = true;
		} else {
			useSecondary = false;
		}

		// Per-format ceiling; formats other than ordinals 1, 2 and 5 get a ceiling of 1.
		int ordinal = (type == null ? defaultType : type).ordinal();
		int upperLimit;
		if (ordinal == 1) {
			upperLimit = (Integer) AdsClient.instance.flags.zzd(zzbjg.zzai);
		} else if (ordinal == 2) {
			upperLimit = (Integer) AdsClient.instance.flags.zzd(zzbjg.zzaj);
		} else if (ordinal == 5) {
			upperLimit = (Integer) AdsClient.instance.flags.zzd(zzbjg.zzah);
		} else {
			upperLimit = 1;
		}
		// Clamps the ceiling into 1..15, e.g. a flag value of 40 gives 15 and a value of 0 gives
		// 1.
		int max = Math.max(Math.min(upperLimit, 15), 1);

		// Per-format floor; it stays 1 for other ordinals and is capped at the ceiling below.
		int lowerOrdinal = (type == null ? defaultType : type).ordinal();
		if (lowerOrdinal == 1) {
			minPreloads = (Integer) AdsClient.instance.flags.zzd(zzbjg.zzao);
		} else if (lowerOrdinal == 2) {
			minPreloads = (Integer) AdsClient.instance.flags.zzd(zzbjg.zzap);
		} else if (lowerOrdinal == 5) {
			minPreloads = (Integer) AdsClient.instance.flags.zzd(zzbjg.zzan);
		}
		int preloadAdLimit = Math.min(minPreloads, max);
		// The final size is the requested or default count clamped between floor and ceiling; e.g.
		// a request of 20 with ceiling 10 and floor 2 gives 10, and a request of 1 with floor 3
		// gives 3.
		int bufferSize = Math.max(Math.min(maxPreloads, max), preloadAdLimit);

		AdType formatType = (type != null) ? type : defaultType;
		PreloadParcel payload = new PreloadParcel(
				adRequest.adUnitId, formatType.code, extras, bufferSize, useSecondary);

		try {
			// Never true; lets the catch clause compile.
			if ((Object) 1 == null) throw (RemoteException) null;
			// The callback is wrapped together with this client before it is handed to the
			// service, and the service's boolean is returned unchanged.
			return ((PreloaderService) this.preloader).zzm(preloadId, payload, new PreloadCallbackWrapper(this, callback));
		} catch (RemoteException e) {
			// A failed remote call is logged as an error and reported as false.
			AdLog.logError("Failed to preload ad for preload ID " + preloadId + ".", e);
			return false;
		}
	}

	public boolean isAdAvailable(String preloadId) {
		try {
			// Never true; lets the catch clause compile.
			if ((Object) 1 == null) throw (RemoteException) null;
			// This method and the other query methods cast adFormat directly, so they need a
			// non-null AdType and do not use preload's fallback.
			return ((PreloaderService) this.preloader).zzn(((AdType) adFormat).code, preloadId);
		} catch (RemoteException e) {
			AdLog.logWarning("#007 Could not call remote method.", e);
			return false;
		}
	}

	public int getAvailableCount(String preloadId) {
		try {
			// Never true; lets the catch clause compile.
			if ((Object) 1 == null) throw (RemoteException) null;
			return ((PreloaderService) this.preloader).zzt(((AdType) adFormat).code, preloadId);
		} catch (RemoteException e) {
			AdLog.logWarning("#007 Could not call remote method.", e);
			return 0;
		}
	}

	public boolean isAdLoading(String preloadId) {
		try {
			// Never true; lets the catch clause compile.
			if ((Object) 1 == null) throw (RemoteException) null;
			return ((PreloaderService) this.preloader).zzu(((AdType) adFormat).code, preloadId);
		} catch (RemoteException e) {
			AdLog.logWarning("#007 Could not call remote method.", e);
			return false;
		}
	}

	public void clearPreloads() {
		try {
			// Never true; lets the catch clause compile.
			if ((Object) 1 == null) throw (RemoteException) null;
			((PreloaderService) this.preloader).zzv(((AdType) adFormat).code);
		} catch (RemoteException e) {
			AdLog.logWarning("#007 Could not call remote method.", e);
		}
	}

	public HashMap getPreloadedAds() {
		try {
			// Never true; lets the catch clause compile.
			if ((Object) 1 == null) throw (RemoteException) null;
			Bundle bundle = ((PreloaderService) this.preloader).zzs(((AdType) this.adFormat).code);
			HashMap hashMap = new HashMap();
			// Keys with no byte array, or whose parcel does not convert to a request, are left out
			// of the map.
			for (String key : bundle.keySet()) {
				byte[] byteArray = bundle.getByteArray(key);
				if (byteArray != null) {
					PreloadParcel parcel = ParcelUtils.unmarshall(byteArray, PreloadParcel.CREATOR);
					PreloadRequest adRequest = PreloadUtils.toRequest(parcel);
					if (adRequest != null) {
						hashMap.put(key, adRequest);
					}
				}
			}
			return hashMap;
		} catch (RemoteException e) {
			AdLog.logWarning("#007 Could not call remote method.", e);
			// A failed remote call yields an empty map, not null.
			return new HashMap();
		}
	}

	public PreloadRequest getPreloadedAd(String preloadId) {
		try {
			// Never true; lets the catch clause compile.
			if ((Object) 1 == null) throw (RemoteException) null;
			PreloadParcel parcel = ((PreloaderService) this.preloader).zzr(((AdType) adFormat).code, preloadId);
			// A missing parcel yields null without any conversion.
			return parcel == null ? null : PreloadUtils.toRequest(parcel);
		} catch (RemoteException e) {
			AdLog.logWarning("#007 Could not call remote method.", e);
			return null;
		}
	}

	public PreloadClient(String preloader, String adFormat, String appContext) {
		this.preloader = preloader;
		this.adFormat = adFormat;
		this.appContext = appContext;
	}

	public abstract String getRequestKey(boolean flag);
}
