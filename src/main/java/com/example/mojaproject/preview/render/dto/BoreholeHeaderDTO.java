package com.example.mojaproject.preview.render.dto;

import java.time.LocalDate;

import lombok.Data;

/**
 * ì‹œì¶” ì „ì²´ ì •ë³´ DTO
 */
@Data
public class BoreholeHeaderDTO {

    /* ------------------------------------------------------------------ */
    /*  1. ì‹ë³„ ì •ë³´                                                       */
    /* ------------------------------------------------------------------ */
    private Long   boreholeId;        // ì‹œì¶” PK
    private Long   orderId;           // ì£¼ë¬¸ PK

    /* ------------------------------------------------------------------ */
    /*  2. ê¸°ë³¸  ë¬¸ì„œ  ì •ë³´                                               */
    /* ------------------------------------------------------------------ */
    private String boreholeNo;        // ì‹œì¶”ë²ˆí˜¸

    private String projectName;

    /* ------------------------------------------------------------------ */
    /*  3. ìœ„ì¹˜ / ê³ ë„ / ìˆ˜ìœ„                                               */
    /* ------------------------------------------------------------------ */
    private Double coordX;            // ì¢Œí‘œ X
    private Double coordY;            // ì¢Œí‘œ Y
    private Double elevationLevel;    // ì‹œì¶” ìƒë¶€ì˜ ì§€ë°˜ ë†’ì´ (EL.)
    /**
     * Both levels are nullable Double and no relation between them is enforced, so callers must
     * handle null before doing arithmetic.
     */
    private Double groundLevel;

    /* ------------------------------------------------------------------ */
    /*  4. ì¼ì‚°(Date)                                                      */
    /* ------------------------------------------------------------------ */
    private LocalDate workStartDate;       // ì¡°ì‚¬ ê¸°ê°„
    /**
     * Nothing checks that the end date follows the start date, and either date may be null.
     */
    private LocalDate workEndDate;

    /* ------------------------------------------------------------------ */
    /*  5. ì¥ì¹˜ / ë‹´ë‹¹ì                                                    */
    /* ------------------------------------------------------------------ */
    private String   equipmentCode;        // ì‹œì¶”ì¥ë¹„ëª…(ì½”ë“œ)
    private String supervisor;        // ì„¤ê³„ê¸°ìˆ ì (ì…ë ¥)
    /**
     * The diameter is held as text, so comparisons and sorting are by string, not by number.
     */
    private String   boreholeDiameter;     // ë¼ì¸ê´€ê²½ ë“± (HëŠ” ë°±ìœ¼ë¡œ)
    private String structureName;

    // 1. ë°œì£¼/ë°œì—¬ì¸/ì¶”ê°€ í•„ë“œ
    private String orderingAgency;       // ë°œì£¼ì²˜/ë°œì£¼ê¸°ê´€(ì½”ë“œ)
    private String orderingAgencyEtc;    // ê¸°íƒ€(ì§ì ‘ì…ë ¥)
    private String projectLocation;      // ì„¤ì¹˜ì¥ì†Œ
    private String drillerName;          // ë¼ì¸ëŸ¬ëª…
    private String equipmentName;        // ì‹œì¶”ì¥ë¹„ëª…(ëª…ì¹­)
    /**
     * This is a plain String rather than an enum, so any value is accepted.
     */
    private String drillingType;         // ë¼ì¸ë°©ì‹(ì½”ë“œ: AUGER ë“±)
    private String siteManagerName;      // í˜„ì¥ ì±…ì„ìëª…
    private String workerSupplierName;   // ë¼ì¸ê³µê¸‰ì
    /**
     * Null means unset; no range is enforced here.
     */
    private Integer status; // ìƒíƒœ


}
