/*
 * Implements the address data source by forwarding each request to an AddressService chosen at
 * construction and relaying its reply or IOException to a CallbackAdapter. Common addresses are
 * also stored locally as Gson JSON in PreferenceStore. The three recommendation fetches pass
 * replies through unchanged, while fetchCommonAddresses reshapes a reply into an RpcCommon. After
 * the server answers, saveCommonAddress and removeCommonAddress read the stored RpcCommon with
 * loadCommon, edit its list, and write it back with saveCommon under the same passenger-id key.
 */
package com.sdk.address.address.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sdk.address.R;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.AddressService;
import com.sdk.poibase.AddressServiceFactory;
import com.sdk.poibase.BaseRepository;
import com.sdk.poibase.CallbackAdapter;
import com.sdk.poibase.storage.PreferenceStore;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.address.util.CommonAddressUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class AddressRepository extends BaseRepository implements AddressDataSource {
    /**
     * Set once in the constructor; every request method checks it for null before use.
     */
    private AddressService service;
    // Common addresses are cached per user under this key prefix.
    private final String keyPrefix = "ADDRESS";

    public AddressRepository(Context context, boolean intl) {
        super(context);
        // The intl flag is only handed to the factory, which picks the service implementation.
        service = AddressServiceFactory.getAddressService(context, intl);
    }

    @Override
    public void fetchRecSug(AddressParam param, final CallbackAdapter<RpcRecSug> callback) {
        // A null param or service returns without invoking the callback at all, so a caller
        // waiting on it gets neither success nor failure; the other request methods do the same.
        if (param == null || service == null) {
            return;
        }
        service.fetchDepartureRecommend(param, new RpcCallback<RpcRecSug>() {
            @Override
            public void onResult(RpcRecSug sug) {
                // A null callback is allowed; the reply is then dropped.
                if (callback != null) {
                    callback.onSuccess(sug);
                }
            }

            @Override
            public void onError(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    @Override
    public void fetchRecSugByTap(AddressParam param, final CallbackAdapter<RpcRecSug> callback) {
        if (param == null || service == null) {
            return;
        }
        // Same relay as fetchRecSug, but through searchPoi, so the reply depends on whatever query
        // the param carries.
        service.searchPoi(param, new RpcCallback<RpcRecSug>() {
            @Override
            public void onResult(RpcRecSug sug) {
                if (callback != null) {
                    callback.onSuccess(sug);
                }
            }

            @Override
            public void onError(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    @Override
    public void fetchRecSugByPoi(AddressParam param, RpcPoi rpcPoi, final CallbackAdapter<RpcRecSug> callback) {
        // Unlike the other fetches, this one also requires the POI the recommendation is based on.
        if (param == null || rpcPoi == null || service == null) {
            return;
        }
        service.fetchPoiRecommend(param, rpcPoi, new RpcCallback<RpcRecSug>() {
            @Override
            public void onResult(RpcRecSug sug) {
                if (callback != null) {
                    callback.onSuccess(sug);
                }
            }

            @Override
            public void onError(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    @Override
    public void fetchCommonAddresses(AddressParam param, final CallbackAdapter<RpcCommon> callback) {
        if (param == null || service == null) {
            return;
        }
        // Turns the default recommendation into a common-address list. For example, a reply with
        // only a home POI yields one entry with type 3 and the home label.
        service.fetchDefaultRecommend(param, new RpcCallback<RpcRecSug>() {
            @Override
            public void onResult(RpcRecSug sug) {
                if (callback == null) {
                    return;
                }

                // A missing reply is reported as a successful null result, not as a failure.
                if (sug == null) {
                    callback.onSuccess(null);
                    return;
                }

                RpcCommon rpcCommon = new RpcCommon();
                // The list is always created, so a reply where neither POI converts gives an empty
                // list rather than a null one.
                rpcCommon.commonAddresses = new ArrayList<>();

                RpcCommonPoi rpcCommonPoi = CommonAddressUtil.toCommonPoi(sug.home_poi);
                if (rpcCommonPoi != null) {
                    // The converted entry's name is replaced by a localized label, and its type is
                    // fixed: 3 for the home POI, 4 for the company POI.
                    rpcCommonPoi.name = getContext().getString(R.string.poi_one_address_home);
                    rpcCommonPoi.type = 3;
                    rpcCommon.commonAddresses.add(rpcCommonPoi);
                }

                rpcCommonPoi = CommonAddressUtil.toCommonPoi(sug.company_poi);
                if (rpcCommonPoi != null) {
                    rpcCommonPoi.name = getContext().getString(R.string.poi_one_address_company);
                    rpcCommonPoi.type = 4;
                    rpcCommon.commonAddresses.add(rpcCommonPoi);
                }

                callback.onSuccess(rpcCommon);
            }

            @Override
            public void onError(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    @Override
    public void saveCommonAddress(final AddressParam param, final RpcPoi rpcPoi, final CallbackAdapter<RpcCommon> callback) {
        if (param == null || service == null) {
            return;
        }
        // No reply, or one with errno other than 0, saves nothing and reaches the caller as a null
        // result; any other result counts as saved, and the local cache is then patched to match.
        service.saveCommonAddress(param, rpcPoi, new RpcCallback<HttpResultBase>() {
            @Override
            public void onResult(HttpResultBase r) {
                if (r == null || r.errno != 0) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    return;
                }
                // Local entries are keyed by passenger id. When nothing is stored or the JSON
                // fails to parse, a fresh RpcCommon with errno 0 is used, so the result still
                // passes the errno check in the presenter's showCommonAddresses.
                RpcCommon rpcCommon = loadCommon(param.getUserInfoCallback.getPassengerId());
                if (rpcCommon == null) {
                    rpcCommon = new RpcCommon();
                    rpcCommon.errno = 0;
                }
                // Stored JSON can lack the list, so it is created before iterating.
                if (rpcCommon.commonAddresses == null) {
                    rpcCommon.commonAddresses = new ArrayList<>();
                }
                // Drops every entry whose type equals param.addressType, so each type holds at
                // most one entry after the add. For example, stored types [3, 4] with addressType
                // 3 become [4], then [4, 3].
                for (Iterator<RpcCommonPoi> it = rpcCommon.commonAddresses.iterator(); it.hasNext(); ) {
                    RpcCommonPoi existing = it.next();
                    if (existing != null && existing.type == param.addressType) {
                        it.remove();
                    }
                }
                // toCommonPoi may return null, as fetchCommonAddresses checks; then nothing is
                // added.
                RpcCommonPoi rpcCommonPoi = CommonAddressUtil.toCommonPoi(rpcPoi);
                if (rpcCommonPoi != null) {
                    rpcCommonPoi.type = param.addressType;
                    rpcCommon.commonAddresses.add(rpcCommonPoi);
                }
                // Writes the edited copy back under the same key it was read from.
                saveCommon(param.getUserInfoCallback.getPassengerId(), rpcCommon);

                if (callback != null) {
                    // The caller receives the updated local copy, not the server reply.
                    callback.onSuccess(rpcCommon);
                }
            }

            @Override
            public void onError(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    @Override
    public void removeCommonAddress(final AddressParam param, String addrType, final CallbackAdapter<RpcCommon> callback) {
        if (param == null || service == null) {
            return;
        }
        service.deleteCommonAddress(param, new RpcCallback<HttpResultBase>() {
            @Override
            public void onResult(HttpResultBase r) {
                // The reply r is never inspected: any answer, including null or a nonzero errno,
                // removes the entries locally. Entries are matched by param.addressType.
                RpcCommon rpcCommon = loadCommon(param.getUserInfoCallback.getPassengerId());
                if (rpcCommon == null) {
                    rpcCommon = new RpcCommon();
                    rpcCommon.errno = 0;
                }
                if (rpcCommon.commonAddresses == null) {
                    rpcCommon.commonAddresses = new ArrayList<>();
                }
                for (Iterator<RpcCommonPoi> it = rpcCommon.commonAddresses.iterator(); it.hasNext(); ) {
                    RpcCommonPoi existing = it.next();
                    if (existing != null && existing.type == param.addressType) {
                        it.remove();
                    }
                }
                // Persisting the possibly unchanged list still rewrites the stored JSON, even when
                // no entry was removed.
                saveCommon(param.getUserInfoCallback.getPassengerId(), rpcCommon);

                if (callback != null) {
                    callback.onSuccess(rpcCommon);
                }
            }

            @Override
            public void onError(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    @Override
    public RpcCommon loadCommon(String clientType) {
        // The key is the prefix plus the argument; for example, id 123 gives "ADDRESS123". The
        // empty default makes a missing key return null.
        String json = PreferenceStore.getInstance(getContext()).getString(keyPrefix + clientType, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        Gson gson = new Gson();
        RpcCommon common = null;
        try {
            common = gson.fromJson(json, RpcCommon.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return common;
    }

    @Override
    public void saveCommon(String clientType, RpcCommon addresses) {
        String key = keyPrefix + clientType;
        PreferenceStore store = PreferenceStore.getInstance(getContext());
        // A null value deletes the key instead of storing "null". onAddressSelected relies on this
        // to clear the stored list.
        if (addresses == null) {
            store.remove(key);
        } else {
            String json = new Gson().toJson(addresses);
            store.putString(key, json);
        }
    }
}
