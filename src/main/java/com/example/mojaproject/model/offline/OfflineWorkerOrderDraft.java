package com.example.mojaproject.model.offline;

/**
 * 오프라인에서 등록한 작업자 과업 (서버 등록 전, 음수 localOrderId).
 * 나머지 필드는 WorkerOrderCreateRequest 와 1:1.
 */
public class OfflineWorkerOrderDraft {
    /**
     * Negative, and also used as the key for the cached borehole list saved with this draft.
     */
    public int localOrderId;        // LocalOrderIdGenerator 가 준 음수 id
    public boolean siteStarted;     // 로컬에서 현장 진입했는지
    public String formVariant;      // 현장 진입 시 선택한 서식 ("LH" / "GENERAL")

    /**
     * These names must match WorkerOrderCreateRequest's serialized names. saveOffline copies by
     * name through Gson, so a renamed field would arrive as null.
     */
    public String projectName;
    public String projectStartDate;
    public String projectEndDate;
    public String projectLocation;

    public String companyName;
    public String businessNumber;

    public Integer boreholeLandCount;
    public Integer boreholeWaterCount;
    public Integer boreholeSlopeCount;

    public Double priceExcavator;
    public Double priceGeneral;
    public Double priceWaterExcavator;
    public Double priceWaterGeneral;
    public Double priceSlope;
    public Double priceOver100m;
    public Double priceOver200m;

    public String orderingAgency;
    public String orderingAgencyEtc;
    public String siteManagerName;
    public String siteManagerContact;
}
