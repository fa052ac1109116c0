/*
 * Flat data holder for one piece of equipment: identifiers, operator details, document file paths
 * and transport fields. The fields are public, and Lombok @Data also generates accessors, equals,
 * hashCode and toString over them.
 */
package com.example.mojaproject.dto;

import lombok.Data;

@Data
public class EquipmentResponse {

    public Integer equipmentId;
    public String equipmentCode;
    /**
     * Boxed Integer, so a missing supplier stays null rather than 0.
     */
    public Integer supplierId;
    public String drillerName;
    public String birthDate;
    public String phone;
    public String equipmentName;
    public String hammerType;
    public String equipmentPhotoPath;
    public String specificationPath;
    public String registrationPath;
    public String insurancePath;
    public String efficiencyTestPath;
    public String licensePath;
    public String safetyEducationPath;
    public String transportEquipment;
    public String transportEquipmentNumber;
    public String transportMaterial;
    public String transportMaterialNumber;
    public String selfTransportCar;
    public String drillingType;
    public String barge;


}
