/*
 * Declares the server endpoints as a Retrofit interface whose implementation ApiClient.create
 * builds. That implementation resolves each relative path against the configured base URL, uses
 * the shared Gson instance for JSON, and adds a bearer token header when one is set. Most calls
 * wrap their result in ApiResponse. getBoreholeSummaries, getSupplierInfo and the three equipment
 * lookups return the bare body, so their callers see only the HTTP status and a null body on
 * error. The shown callers use execute() synchronously and count a call as done only when it is
 * HTTP-successful, the message is "OK" and data is present.
 */
package com.example.mojaproject.net;

import com.example.mojaproject.dto.ApiResponse;
import com.example.mojaproject.dto.BidApplyRequest;
import com.example.mojaproject.dto.BidOrderDetailResponse;
import com.example.mojaproject.dto.BidOrderItem;
import com.example.mojaproject.dto.BidSyncStateItem;
import com.example.mojaproject.dto.BoreholeCreateResponse;
import com.example.mojaproject.dto.BoreholeDetailResponse;
import com.example.mojaproject.dto.BoreholeFullSaveRequest;
import com.example.mojaproject.dto.BoreholeSummary;
import com.example.mojaproject.dto.ConsumerSearchItem;
import com.example.mojaproject.dto.EquipmentInfoResponse;
import com.example.mojaproject.dto.EquipmentResponse;
import com.example.mojaproject.dto.FeatureFlagResponse;
import com.example.mojaproject.dto.LinkRequestItem;
import com.example.mojaproject.dto.LoginResponse;
import com.example.mojaproject.dto.OrderDetailView;
import com.example.mojaproject.dto.OrderResponse;
import com.example.mojaproject.dto.OrderSettlementSummaryResponse;
import com.example.mojaproject.dto.OrderSummaryResponse;
import com.example.mojaproject.dto.PageResponse;
import com.example.mojaproject.dto.PhotoDeleteRequest;
import com.example.mojaproject.dto.PreviewPagesResponse;
import com.example.mojaproject.dto.SettlementRow;
import com.example.mojaproject.dto.SimpleResponse;
import com.example.mojaproject.dto.SoftDeleteRequest;
import com.example.mojaproject.dto.SupplierInfoDTO;
import com.example.mojaproject.dto.WorkerOrderCreateRequest;
import com.example.mojaproject.dto.WorkerOrderCreateResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 서버 API 정의. 경로는 baseUrl("/"로 끝남) 기준 상대 경로입니다.
 */
public interface ApiService {

    // 로그인 (id/비밀번호 → 토큰, 공급사 정보)
    @FormUrlEncoded
    @POST("api/auth/login")
    Call<ApiResponse<LoginResponse>> login(@Field("id") String id, @Field("password") String password);

    // 발주 게시판: 페이지 목록, 상세, 입찰 신청
    @GET("api/orders")
    Call<ApiResponse<PageResponse<OrderResponse>>> listOrders(@Query("page") int page,
                                                              @Query("size") int size,
                                                              @Query("openOnly") boolean openOnly);

    /**
     * orderId is an int here, while the borehole, settlement and link-request endpoints take long
     * ids.
     */
    @GET("api/orders/{orderId}")
    Call<ApiResponse<OrderDetailView>> getOrderDetail(@Path("orderId") int orderId);

    /**
     * The request object is sent as a JSON body through the Gson converter rather than as form
     * fields, unlike login.
     */
    @POST("api/bids")
    Call<ApiResponse<SimpleResponse>> applyBid(@Body BidApplyRequest req);

    // 내 입찰/낙찰: 목록, 상세, 변경 감지, 현장 진입/완료, 진행중 발주
    @GET("api/my-bids")
    Call<ApiResponse<List<BidOrderItem>>> getMyBids(@Query("winnersOnly") boolean winnersOnly);

    /**
     * SiteProgressGuard reads the cached my-bids lists for both winnersOnly values, true and
     * false.
     */
    @GET("api/my-bids/{orderId}")
    Call<ApiResponse<BidOrderDetailResponse>> getMyBidDetail(@Path("orderId") int orderId,
                                                             @Query("winnersOnly") boolean winnersOnly);

    /**
     * Sends no query or body, so the request carries only the Authorization header that ApiClient
     * adds when a token is present.
     */
    @GET("api/my-bids/sync-state")
    Call<ApiResponse<List<BidSyncStateItem>>> getMyBidsSyncState();

    /**
     * WorkerOrderUploadWorker sends only "LH" or "GENERAL" here. If the call fails or throws, it
     * queues a START_SITE operation instead, and SiteProgressGuard already counts that operation
     * as a site in progress.
     */
    @POST("api/my-bids/{orderId}/start")
    Call<ApiResponse<Void>> startMyBidWork(@Path("orderId") int orderId,
                                           @Query("formVariant") String formVariant);

    /**
     * Returns no data. SiteProgressGuard drops any order marked as completed locally, even before
     * this call succeeds.
     */
    @POST("api/my-bids/{orderId}/complete")
    Call<ApiResponse<Void>> completeMyBidWork(@Path("orderId") int orderId);

    /**
     * SiteProgressGuard reads a locally stored list of the same OrderSummaryResponse type as one
     * of its sources of ongoing sites.
     */
    @GET("api/my-bids/ongoing")
    Call<ApiResponse<List<OrderSummaryResponse>>> getOngoingOrders();

    // 시추공: 요약 목록, 상세, 전체 저장, 일괄 삭제, 사진 업로드/삭제
    @GET("api/orders/{orderId}/boreholes")
    Call<List<BoreholeSummary>> getBoreholeSummaries(@Path("orderId") long orderId);

    /**
     * After an upload, OfflinePostUploadHelper.apply calls this with the server id. It keeps the
     * result only when the message is "OK" and data is non-null, fills a missing orderId,
     * downloads the photos and stores the JSON.
     */
    @GET("api/boreholes/{boreholeId}")
    Call<ApiResponse<BoreholeDetailResponse>> getBoreholeDetail(@Path("boreholeId") long boreholeId);

    /**
     * Sends the whole borehole record as one JSON body. Unlike getBoreholeSummaries, the result
     * comes wrapped in ApiResponse.
     */
    @POST("api/boreholes/save-full")
    Call<ApiResponse<BoreholeCreateResponse>> saveFull(@Body BoreholeFullSaveRequest req);

    /**
     * purgeDeletedBoreholesFromCache can remove deleted server ids from every boreholes_ list
     * cache, from the detail cache and from the id mappings.
     */
    @POST("api/boreholes/soft-delete")
    Call<ApiResponse<Void>> softDeleteBoreholes(@Body SoftDeleteRequest req);

    /** files: 사진 파일들, photos: 파일 순서대로의 메타 JSON 배열(photoType, sortOrder, takenAt) */
    @Multipart
    @POST("api/boreholes/{boreholeId}/photos")
    Call<ApiResponse<Void>> uploadBoreholePhotos(@Path("boreholeId") long boreholeId,
                                                 @Part List<MultipartBody.Part> files,
                                                 @Part("photos") RequestBody photosJson);

    /**
     * Deletion goes through POST with a JSON body rather than an HTTP DELETE.
     */
    @POST("api/boreholes/{boreholeId}/photos/delete")
    Call<ApiResponse<Void>> deleteBoreholePhotos(@Path("boreholeId") long boreholeId,
                                                 @Body PhotoDeleteRequest req);

    // 작업자 과업: 기능 플래그, 등록, 수요처 검색
    @GET("api/worker-orders/feature")
    Call<ApiResponse<FeatureFlagResponse>> getWorkerOrderFeatureEnabled();

    /**
     * WorkerOrderUploadWorker builds the request by passing a draft through a Gson tree. It needs
     * data.orderId to promote the local id. A 408, 429 or 5xx response makes the worker retry, and
     * any other refusal keeps the draft unchanged.
     */
    @POST("api/worker-orders")
    Call<ApiResponse<WorkerOrderCreateResponse>> createWorkerOrder(@Body WorkerOrderCreateRequest req);

    /**
     * Retrofit URL-encodes name and leaves the parameter out when name is null.
     */
    @GET("api/consumers/search")
    Call<ApiResponse<List<ConsumerSearchItem>>> searchConsumers(@Query("name") String name);

    // 정산: 공번별 행, 발주 합계
    @GET("api/settlements/{orderId}/rows")
    Call<ApiResponse<List<SettlementRow>>> getSettlementRows(@Path("orderId") long orderId);

    /**
     * Covers the same orderId as the rows call, but returns a single summary object instead of one
     * row per borehole.
     */
    @GET("api/settlements/{orderId}/summary")
    Call<ApiResponse<OrderSettlementSummaryResponse>> getSettlementSummary(@Path("orderId") long orderId);

    // 연동 요청: 대기 목록, 대기 건수(data["count"]), 승인/거절 (kind: MEMBER/GUEST 로 회원·비회원 id 구분)
    @GET("api/link-requests")
    Call<ApiResponse<List<LinkRequestItem>>> getLinkRequests();

    /**
     * Gson fills the map from the JSON object in data, so a missing key makes get return null, not
     * zero.
     */
    @GET("api/link-requests/pending-count")
    Call<ApiResponse<Map<String, Integer>>> getLinkRequestPendingCount();

    /**
     * Returns no data, so success can be read only from the HTTP status and the ApiResponse
     * message.
     */
    @POST("api/link-requests/{requestId}/approve")
    Call<ApiResponse<Void>> approveLinkRequest(@Path("requestId") long requestId,
                                               @Query("kind") String kind);

    /**
     * Uses the same path shape and kind parameter as approve; only the last path segment differs.
     */
    @POST("api/link-requests/{requestId}/reject")
    Call<ApiResponse<Void>> rejectLinkRequest(@Path("requestId") long requestId,
                                              @Query("kind") String kind);

    // 공급사 정보
    @GET("api/suppliers/{supplierId}")
    Call<SupplierInfoDTO> getSupplierInfo(@Path("supplierId") int supplierId);

    // 장비: 대표 장비, 코드별 조회(이전/다음), 첨부 미리보기, 등록
    @GET("api/equipment/default")
    Call<EquipmentInfoResponse> getDefaultEquipmentInfo(@Query("supplierId") int supplierId);

    /**
     * The response is the bare body, so on a non-2xx status Retrofit's body() is null and no
     * server message is available.
     */
    @GET("api/equipment/info")
    Call<EquipmentInfoResponse> getEquipmentInfoByCode(@Query("equipmentCode") String equipmentCode,
                                                      @Query("supplierId") int supplierId);

    /**
     * type takes the same values as the file part names listed for registerEquipment.
     */
    @GET("api/equipment/preview")
    Call<PreviewPagesResponse> getPreviewPages(@Query("type") String type,
                                               @Query("equipmentCode") String equipmentCode,
                                               @Query("supplierId") int supplierId);

    /** equipment: EquipmentResponse 형태의 JSON, files: 첨부 파일(파트 이름 = 미리보기 type: photo, spec, registration, insurance, efficiency, license, safety) */
    @Multipart
    @POST("api/equipment")
    Call<ApiResponse<EquipmentResponse>> registerEquipment(@Part("equipment") RequestBody equipmentJson,
                                                           @Part List<MultipartBody.Part> files);
}
