package com.example.mojaproject.model.offline;

/**
 * 오프라인 draft에 딸린 사진 1장 (로컬 파일 + 업로드 메타).
 */
public class OfflinePhoto {
    /**
     * Only the path is stored in the JSON, not the image bytes.
     */
    public String localPath;    // 앱 저장소의 사진 파일 경로
    public String photoType;    // 사진 종류
    public Integer sortOrder;   // null이면 메타에서 생략
    public String takenAt;      // 촬영 일시 문자열, null이면 메타에서 생략
}
