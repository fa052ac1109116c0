/*
 * Shows a photo checklist as one RecyclerView of mixed rows: photo, sample and test items sharing
 * one layout, section titles, dividers, and sample and test footers with add, delete and cancel
 * buttons. Each row type's enum ordinal serves as its view type, and ListAdapter diffs submitted
 * lists with DIFF. One adapter-wide DeleteMode decides which item rows show checkboxes and whether
 * cameras are enabled. Selection is written straight onto each PhotoRow, and getCheckedCount,
 * areAllChecked and getCheckedRows read it back from the current list. Item and footer taps and
 * checkbox changes report to the Listener, and the mode and footer-flag setters rebind every row.
 */
package com.example.mojaproject.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mojaproject.R;
import com.example.mojaproject.model.PhotoRow;
import com.example.mojaproject.model.PhotoRowType;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends ListAdapter<PhotoRow, RecyclerView.ViewHolder> {

    // ===== 뷰 홀더용 인터페이스 =====
    public interface Listener {
        void onTitleClick(PhotoRow row);
        /**
         * Gets the holder's current adapter position with the row; fired by the camera button, or
         * by the title of a row that is not a delete target.
         */
        void onCameraClick(int position, PhotoRow row);
        void onSampleAdd();
        void onSampleDeleteClick();
        void onTestAdd();
        void onTestDeleteClick();
        void onPhotoDeleteCancelClick();
        /**
         * Called after every checkbox change, once the row's selected flag is already updated, so
         * counts read inside it are current.
         */
        void onItemCheckChanged();
    }

    private final Listener listener;
    public PhotoAdapter(Listener l) {
        super(DIFF);
        this.listener = l;
    }
    /**
     * Read only when footers bind, and applied to the sample and test footers alike.
     */
    private boolean showAddButtons = true; // 추가 버튼 표시
    private boolean showCancelButtons = false; // 삭제 취소 버튼 표시


    public void setShowAddButtons(boolean show) {
        this.showAddButtons = show;
        // A full rebind is needed because the flag lives in the adapter, not in the rows, so
        // DiffUtil would see no change.
        notifyDataSetChanged();
    }
    public void setShowCancelButtons(boolean show) {
        this.showCancelButtons = show;
        notifyDataSetChanged();
    }


    // ===== DiffUtil =====
    private static final DiffUtil.ItemCallback<PhotoRow> DIFF = new DiffUtil.ItemCallback<PhotoRow>() {
        @Override
        public boolean areItemsTheSame(@NonNull PhotoRow a, @NonNull PhotoRow b) { return a.id == b.id; }

        // Type, title, the checked flag and the selection flag all take part, so a change in any
        // of them rebinds that row.
        @Override
        public boolean areContentsTheSame(@NonNull PhotoRow a, @NonNull PhotoRow b) {
            // 가변 필드까지 반영하도록 비교
            return a.type == b.type
                    && safeEquals(a.title, b.title)
                    && a.checked == b.checked
                    && a.isSelected() == b.isSelected();
        }
        private boolean safeEquals(Object x, Object y) {
            return (x == y) || (x != null && x.equals(y));
        }
    };

    // ===== ViewType 캐시 =====
    private static final int VT_PHOTO = PhotoRowType.PHOTO_ROW.ordinal();
    private static final int VT_SAMPLE = PhotoRowType.SAMPLE_ITEM.ordinal();
    private static final int VT_TEST   = PhotoRowType.TEST_ITEM.ordinal();
    private static final int VT_SAMPLE_FOOTER = PhotoRowType.SAMPLE_FOOTER.ordinal();
    private static final int VT_TEST_FOOTER   = PhotoRowType.TEST_FOOTER.ordinal();
    private static final int VT_DIVIDER = PhotoRowType.DIVIDER.ordinal();
    private static final int VT_SECTION_TITLE = PhotoRowType.SECTION_TITLE.ordinal();
    /**
     * Returns the ordinal, which is why the VT_ constants above are ordinals too; reordering the
     * enum changes both together.
     */
    @Override public int getItemViewType(int position) { return getItem(position).type.ordinal(); }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inf = LayoutInflater.from(parent.getContext());
        if (viewType == VT_PHOTO || viewType == VT_SAMPLE || viewType == VT_TEST) {
            View v = inf.inflate(R.layout.item_photo_row, parent, false);
            return new ItemVH(v);
        } else if (viewType == VT_SAMPLE_FOOTER || viewType == VT_TEST_FOOTER) {
            View v = inf.inflate(R.layout.item_photo_footer_buttons, parent, false);
            return new FooterVH(v);
        } else if (viewType == VT_SECTION_TITLE) {
            View v = inf.inflate(R.layout.item_photo_section_title, parent, false);
            return new SectionTitleVH(v);
        } else {
            // DIVIDER and any type not matched above get the divider layout.
            View v = inf.inflate(R.layout.item_photo_divider, parent, false);
            return new DividerVH(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        PhotoRow row = getItem(position);
        // vt is needed because FooterVH serves both footers, and only the row type says which
        // section a footer belongs to.
        int vt = getItemViewType(position);
        if (h instanceof ItemVH) {
            ((ItemVH) h).bind(row, listener, deleteMode);
        } else if (h instanceof SectionTitleVH) {
            ((SectionTitleVH) h).bind(row);
        } else if (h instanceof FooterVH) {
            FooterVH fh = (FooterVH) h;
            // A footer is told it is deleting only when the mode matches its own section; in
            // SAMPLE mode only the sample footer switches its delete label.
            if (vt == VT_SAMPLE_FOOTER) fh.bindForSample(listener, deleteMode == DeleteMode.SAMPLE, showAddButtons, showCancelButtons);
            else fh.bindForTest(listener, deleteMode == DeleteMode.TEST, showAddButtons, showCancelButtons);
        }
    }

    /** 현재 삭제/체크 모드 */
    public enum DeleteMode { NONE, SAMPLE, TEST }
    private DeleteMode deleteMode = DeleteMode.NONE;
    /**
     * Rebinds every row so checkboxes appear or hide and camera buttons enable or disable;
     * selection flags are left as they are.
     */
    public void setDeleteMode(DeleteMode mode) { this.deleteMode = mode; notifyDataSetChanged(); }
    public DeleteMode getDeleteMode() { return this.deleteMode; }


    /**
     * NONE always counts 0, since no row is selectable then, and PHOTO_ROW items never count in
     * any mode.
     */
    public int getCheckedCount(DeleteMode mode) {
        int count = 0;
        for (PhotoRow r : getCurrentList()) {
            if (isSelectableForMode(r, mode) && r.isSelected()) count++;
        }
        return count;
    }


    /** 특정 모드에서 보이는 대상들이 모두 선택됐는지 */
    public boolean areAllChecked(DeleteMode mode) {
        boolean any = false;
        for (PhotoRow r : getCurrentList()) {
            if (isSelectableForMode(r, mode)) {
                any = true;
                if (!r.isSelected()) return false;
            }
        }
        // In TEST mode with no TEST_ITEM rows this returns false; with three test rows of which
        // two are selected, it returns false on reaching the unselected one.
        return any; // 대상이 없으면 false
    }
    public void clearChecks() {
        // Clears selection on every row, selectable or not; the checked flag that drives the row
        // styling is left untouched.
        for (PhotoRow r : getCurrentList()) r.setSelected(false);
        notifyDataSetChanged();
    }
    private boolean isSelectableForMode(PhotoRow r, DeleteMode mode) {
        if (mode == DeleteMode.SAMPLE) return r.type == PhotoRowType.SAMPLE_ITEM;
        if (mode == DeleteMode.TEST)   return r.type == PhotoRowType.TEST_ITEM;
        return false;
    }

    /** 체크된 아이템 얻기 */
    public List<PhotoRow> getCheckedRows(DeleteMode mode) {
        // A new list holding the PhotoRow objects of the current list in list order, so changing
        // them changes the adapter's rows.
        List<PhotoRow> out = new ArrayList<>();
        for (PhotoRow r : getCurrentList()) {
            if (isSelectableForMode(r, mode) && r.isSelected()) out.add(r);
        }
        return out;
    }

    // ===== ViewHolder - 타이틀/카메라/섹션/푸터/구분선 =====
    static class ItemVH extends RecyclerView.ViewHolder {
        final CheckBox photoCheckBox;
        final TextView tvTitle;
        final ImageButton btnCamera;
        final ImageView imgStatus;

        ItemVH(@NonNull View v) {
            super(v);
            photoCheckBox = v.findViewById(R.id.photoCheckBox);
            tvTitle = v.findViewById(R.id.tvTitle);
            btnCamera = v.findViewById(R.id.btnCamera);
            imgStatus = v.findViewById(R.id.imgStatus);
        }

        void bind(PhotoRow row, Listener l, DeleteMode mode) {
            // 텍스트
            tvTitle.setText(row.title);
            // Exactly these two titles use the photo_title_text_long size; every other title, null
            // included, uses photo_title_text.
            boolean isLong = "노킹블록 전면".equals(row.title) || "노킹블록 상단".equals(row.title);
            float size = tvTitle.getResources().getDimension(isLong
                    ? R.dimen.photo_title_text_long
                    : R.dimen.photo_title_text);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

            // 라벨 배경 + 아이콘
            if (row.checked) {
                // row.checked drives the look: highlighted label, camera and check icons when
                // true, gray label and outline icons when false; the status icon is visible either
                // way.
                tvTitle.setBackgroundResource(R.drawable.bg_header_label);
                btnCamera.setImageResource(R.drawable.ic_camera);
                imgStatus.setImageResource(R.drawable.ic_check_circle);
                imgStatus.setVisibility(View.VISIBLE);

            } else {
                tvTitle.setBackgroundResource(R.drawable.bg_header_gray_label);
                btnCamera.setImageResource(R.drawable.ic_camera_outline);
                imgStatus.setImageResource(R.drawable.ic_circle_outline);
                imgStatus.setVisibility(View.VISIBLE);
            }

            // --- 삭제/체크 모드: 이 row가 타겟이면 체크박스 표시, 아니면 숨김 ---
            boolean isTarget =
                    (mode == DeleteMode.SAMPLE && row.type == PhotoRowType.SAMPLE_ITEM) ||
                            (mode == DeleteMode.TEST   && row.type == PhotoRowType.TEST_ITEM);

            // Only rows of the mode's item type become targets; in NONE mode none do, so every
            // checkbox is hidden.
            photoCheckBox.setVisibility(isTarget ? View.VISIBLE : View.GONE);

            // 체크 상태 반영
            // 리스너 중복 방지를 위해 일단 detach 후 재설정
            photoCheckBox.setOnCheckedChangeListener(null);
            // The state is set with no listener attached, so restoring a recycled holder neither
            // writes to the previously bound row nor fires onItemCheckChanged.
            photoCheckBox.setChecked(row.isSelected());
            photoCheckBox.setOnCheckedChangeListener((b, isChecked) -> {
                row.setSelected(isChecked);
                // 실시간 카운트 갱신
                l.onItemCheckChanged();
            });

            // 클릭 동작
            //  - 삭제 모드에서 타겟이면: 체크 토글
            //  - 그 외에는 카메라 호출
            tvTitle.setOnClickListener(v -> {
                if (isTarget) {
                    // toggle() fires the checkbox listener, so the row's flag and the count update
                    // just as on a direct checkbox tap.
                    photoCheckBox.toggle();
                    return;
                }
                // The position is read at click time because rows may have moved since bind;
                // NO_POSITION means the holder is no longer bound, and the click is dropped.
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    l.onCameraClick(position, row);
                }
            });

            itemView.setOnClickListener(v -> {
                if (!isTarget) return; // 타겟이 아니면 카드 클릭 무시
                photoCheckBox.toggle();
            });



            // ===== 카메라: 활성/비활성 + 클릭 가드 =====
            boolean camDisabled = (mode != DeleteMode.NONE);
            // setEnabled blocks taps and the alpha shows it; the guard in the click lambda below
            // also returns while any delete mode is on.
            btnCamera.setEnabled(!camDisabled);                         // 실제 비활성
            btnCamera.setAlpha(camDisabled ? 0.4f : 1f);               // 시각적 표시

            btnCamera.setOnClickListener(v -> {
                if (camDisabled) return;
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    l.onCameraClick(position, row);
                }
            });

            // 상태 아이콘 클릭 (삭제 모드에서는 무시)
            imgStatus.setOnClickListener(v -> {
                if (camDisabled) return;
                l.onTitleClick(row);
            });
        }
    }
    static class SectionTitleVH extends RecyclerView.ViewHolder {
        final TextView headerTitle;
        SectionTitleVH(@NonNull View v) {
            super(v);
            headerTitle = v.findViewById(R.id.headerTitle);
        }
        void bind(PhotoRow row) { headerTitle.setText(row.title); }
    }

    static class FooterVH extends RecyclerView.ViewHolder {
        final View btnAdd;
        final TextView btnDelete;
        final TextView btnCancel;
        FooterVH(@NonNull View v) {
            super(v);
            btnAdd = v.findViewById(R.id.photo_btn_add);
            btnDelete = v.findViewById(R.id.btnPhotoDelete);
            btnCancel = v.findViewById(R.id.btnPhotoDeleteCancel);
        }
        void bindForSample(Listener l, boolean isDeletingSample, boolean showAddButtons, boolean showCancelButtons) {
            btnAdd.setVisibility(showAddButtons? View.VISIBLE: View.GONE);
            // When hidden, the add button's listener is cleared as well, so it holds no callback.
            btnAdd.setOnClickListener(showAddButtons? v-> l.onSampleAdd(): null);

            // The delete button stays clickable in both states; only its label changes with
            // isDeletingSample, and the Listener decides what a tap does.
            btnDelete.setText(isDeletingSample ? "선택 삭제" : "삭 제");
            btnDelete.setOnClickListener(v -> l.onSampleDeleteClick());

            btnCancel.setVisibility(showCancelButtons? View.VISIBLE: View.GONE);
            btnCancel.setOnClickListener(showCancelButtons? v->l.onPhotoDeleteCancelClick(): null);
        }
        /**
         * Same as bindForSample, but routes add and delete taps to the test callbacks; cancel
         * shares onPhotoDeleteCancelClick.
         */
        void bindForTest(Listener l, boolean isDeletingTest, boolean showAddButtons, boolean showCancelButtons) {
            btnAdd.setVisibility(showAddButtons? View.VISIBLE: View.GONE);
            btnAdd.setOnClickListener(showAddButtons? v-> l.onTestAdd(): null);
            btnDelete.setText(isDeletingTest ? "선택 삭제" : "삭 제");
            btnDelete.setOnClickListener(v -> l.onTestDeleteClick());

            btnCancel.setVisibility(showCancelButtons? View.VISIBLE: View.GONE);
            btnCancel.setOnClickListener(showCancelButtons? v-> l.onPhotoDeleteCancelClick(): null);
        }
    }


    static class DividerVH extends RecyclerView.ViewHolder {
        /**
         * Dividers have nothing to bind, and onBindViewHolder leaves them unchanged.
         */
        DividerVH(@NonNull View v) { super(v); }
    }

}
