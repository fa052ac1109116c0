package com.example.mojaproject.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.mojaproject.data.SecureStore;
import com.example.mojaproject.dto.ApiResponse;
import com.example.mojaproject.dto.BoreholeDetailResponse;
import com.example.mojaproject.dto.BoreholeSummary;
import com.example.mojaproject.net.ApiService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import retrofit2.Response;

/**
 * 업로드 후 처리: 로컬(임시) 공번 id ↔ 서버 id 매핑, 공번 목록/상세 캐시 갱신과 정리.
 * 모든 메서드는 예외를 밖으로 던지지 않는다.
 */
public final class OfflinePostUploadHelper {

    private static final String TAG = "OfflinePostUpload";
    private static final String CACHE_SP = "moja_cache";

    private OfflinePostUploadHelper() {}

    /** 업로드 성공 후: id 매핑 저장 → boreholes_<orderId>, borehole_detail_<serverId> 캐시를 서버 기준으로 갱신 */
    public static void apply(Context ctx, ApiService api, long orderId, String boreholeNo,
                             long localOrServerId, long serverId) {
        // A non-positive serverId touches no mapping and no cache.
        if (serverId <= 0L) return;
        // The mapping is stored first, so applyMappingsToList can resolve the temporary id even if
        // the refreshes below fail.
        OfflineIdMapper.saveMapping(ctx, orderId, boreholeNo, localOrServerId, serverId);

        // 임시 id로 저장돼 있던 상세 캐시는 서버 id 상세로 대체된다.
        if (localOrServerId < 0L) {
            // Only negative ids are removed; an id of 0 keeps its detail cache.
            SecureStore.removeBoreholeDetailJson(ctx, localOrServerId);
        }

        if (orderId > 0L) {
            try {
                Response<List<BoreholeSummary>> resp = api.getBoreholeSummaries(orderId).execute();
                if (resp.isSuccessful() && resp.body() != null) {
                    SecureStore.saveBoreholesJson(ctx, orderId, GsonUtil.get().toJson(resp.body()));
                }
            } catch (Exception e) {
                Log.w(TAG, "boreholes refresh failed orderId=" + orderId, e);
            }
        }

        try {
            Response<ApiResponse<BoreholeDetailResponse>> resp = api.getBoreholeDetail(serverId).execute();
            // The detail is cached only when message is "OK" and data is present. Otherwise the
            // existing cache stays.
            if (resp.isSuccessful() && resp.body() != null && "OK".equals(resp.body().message)
                    && resp.body().data != null) {
                BoreholeDetailResponse detail = resp.body().data;
                // Filled in from the caller when the server omits it, so the cached detail still
                // names its order.
                if (detail.getOrderId() == null && orderId > 0L) detail.setOrderId(orderId);
                // 업로드한 로컬 사진은 지워지므로 서버 사진을 받아 두어 오프라인에서도 보이게 한다.
                OfflinePhotoCache.cachePhotosForDetail(ctx, detail);
                // Saved after photo caching so the stored JSON holds the localPath values.
                SecureStore.saveBoreholeDetailJson(ctx, serverId, GsonUtil.get().toJson(detail));
            }
        } catch (Exception e) {
            Log.w(TAG, "detail refresh failed boreholeId=" + serverId, e);
        }
    }

    /**
     * 목록의 임시(0 이하) id를 OfflineIdMapper가 아는 서버 id로 바꾸고, 그 결과 같은 id가 된 중복 항목은 뺀다.
     * (서버에서 온 항목이 있으면 그 항목을 남긴다.) null은 그대로 돌려준다.
     */
    public static List<BoreholeSummary> applyMappingsToList(Context ctx, long orderId, List<BoreholeSummary> list) {
        // Returns the input unchanged on null, empty or any exception. Otherwise items whose ids
        // get mapped are modified in place.
        if (list == null || list.isEmpty()) return list;
        try {
            Set<Long> serverIds = new HashSet<>();
            for (BoreholeSummary b : list) {
                if (b != null && b.getBoreholeId() > 0L) serverIds.add(b.getBoreholeId());
            }
            Set<Long> seen = new HashSet<>();
            List<BoreholeSummary> out = new ArrayList<>();
            for (BoreholeSummary b : list) {
                if (b == null) continue;
                long id = b.getBoreholeId();
                if (id <= 0L) {
                    // An id of 0 resolves only by borehole number. Example: [10, -3→10, -4→11]
                    // gives [10, 11].
                    Long mapped = id != 0L ? OfflineIdMapper.resolveServerId(ctx, id) : null;
                    if (mapped == null) {
                        mapped = OfflineIdMapper.resolveServerIdByBoreholeNo(ctx, orderId, b.getBoreholeNo());
                    }
                    if (mapped != null && mapped > 0L) {
                        // 서버 목록에 이미 있는 공번이면 임시 항목은 버린다.
                        if (serverIds.contains(mapped)) continue;
                        b.setBoreholeId(mapped);
                        id = mapped;
                    }
                }
                // 임시 id 0은 서로 다른 공번일 수 있으므로 중복 판정에서 제외
                if (id != 0L && !seen.add(id)) continue;
                out.add(b);
            }
            return out;
        } catch (Exception e) {
            Log.w(TAG, "applyMappingsToList failed", e);
            return list;
        }
    }

    /** 서버에서 삭제된 공번을 모든 boreholes_* 목록 캐시, borehole_detail_* 캐시, id 매핑에서 제거 */
    public static void purgeDeletedBoreholesFromCache(Context ctx, List<Long> serverIds) {
        if (serverIds == null || serverIds.isEmpty()) return;
        try {
            // The set drops duplicates, and a null entry is skipped below.
            Set<Long> ids = new HashSet<>(serverIds);
            removeListRows(ctx, b -> ids.contains(b.getBoreholeId()));
            for (Long id : ids) {
                if (id == null) continue;
                SecureStore.removeBoreholeDetailJson(ctx, id);
                OfflineIdMapper.removeMappingForServerId(ctx, id);
            }
        } catch (Exception ex) {
            Log.w(TAG, "purgeDeletedBoreholesFromCache failed", ex);
        }
    }

    /** DRAFT 정리 후: 서버 id가 없는 임시(0 이하) id의 공번 행, 즉 로컬 DRAFT로만 있던 공번을 모든 boreholes_* 목록 캐시에서 제거 */
    public static void purgeDraftOnlyBoreholesFromCache(Context ctx) {
        try {
            removeListRows(ctx, b -> b.getBoreholeId() <= 0L
                    && OfflineIdMapper.resolveServerId(ctx, b.getBoreholeId()) == null);
        } catch (Exception ex) {
            Log.w(TAG, "purgeDraftOnlyBoreholesFromCache failed", ex);
        }
    }

    private static void removeListRows(Context ctx, Predicate<BoreholeSummary> drop) {
        // Edits are buffered in the editor, so putting while iterating getAll() is fine. One
        // apply() writes every changed key.
        SharedPreferences sp = ctx.getSharedPreferences(CACHE_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        for (String key : sp.getAll().keySet()) {
            if (!key.startsWith("boreholes_")) continue;
            String json = sp.getString(key, null);
            if (json == null || json.trim().isEmpty()) continue;
            // Malformed JSON throws to the caller before apply(), and every key stays unchanged.
            List<BoreholeSummary> list = GsonUtil.get().fromJson(json,
                    new com.google.gson.reflect.TypeToken<List<BoreholeSummary>>() {}.getType());
            if (list == null) continue;
            List<BoreholeSummary> next = new ArrayList<>();
            for (BoreholeSummary b : list) {
                if (b != null && !drop.test(b)) next.add(b);
            }
            // Rewritten only when something was dropped. Null rows count as dropped.
            if (next.size() != list.size()) e.putString(key, GsonUtil.get().toJson(next));
        }
        e.apply();
    }
}
