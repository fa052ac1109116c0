/*
 * Holds one page of items with paging counters; the all-args constructor takes fields in
 * declaration order.
 */
package com.example.mojaproject.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PageResponse<T> {
    private List<T> items;
    private int page;
    private int pageSize;
    private int totalCount;
    private int totalPage;
}
