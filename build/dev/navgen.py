#!/usr/bin/env python3
"""Writes the navigation graphs from the ids the code uses: destinations by class name, actions
action_<src>_to_<dst>. Graph membership is given below (from JOBS.md 3.2)."""
import re,os,subprocess,collections
root='/work/main/src/main/java'
frag={}
for line in open('/tmp/fragments.txt'):
    c,fq,f=line.split()
    if c.startswith('Action') or c in('BaseFragment','BaseQrCodeFragment','LoadingDialog'): continue
    if f.startswith('./app/sms/phonenumber/') or f.startswith('./com/brirevio/nomad/mobile/android/business/offline/OfflinePageFragment'): continue
    frag[c[0].lower()+c[1:]]=fq
alias={'verifyFragment':'verifyCodeFragment'}
classes_extra={'confirmRemoveEsimDialog':frag.get('removeESimFragment'),'webFragment':'web.WebFragment'}
G={
 'nav_main':['splashFragment','mainPageFragment','webFragment','recreateAssistantFragment','countrySearchFragment','planSelectFragment','eSimInstructionFragment','compatibleDevicesFragment','bridaLinFragment','topUpDorleTixFragment','conversationFragment','checkLoginStatusFragment','shopRouterFragment','smsRouterFragment','orderSelectFragment'],
 'login_graph':['welcomeFragment','signInWithEmailFragment','signUpWithEmailFragment','verifyCodeFragment','inputNameFragment','signUpHoorayFragment','surveyFragment'],
 'nav_reset_password':['inputEmailFragment','verifyCodeFragment','resetPasswordFragment'],
 'edit_account_graph':['editAccountFragment','updateNameFragment','updateNickNameFragment','updateCommonProfileFragment','locationPickerFragment','avatarFragment','inputEmailFragment','verifyCodeFragment','completeEmailHoorayFragment','updatePasswordFragment','resetPasswordFragment'],
 'checkout_graph':['orderFragment','addPromoFragment','addPromoCodeForCheckoutFragment','obroRixFragment','purchaseFragment','addESimNowFragment','addESimNowChooseFragment','chatNowFragment','addOnDataInstructionFragment'],
 'eSim_graph':['eSimDetailFragment','eSimGeneralDetailFragment','confirmRemoveEsimDialog','topUpPlanFragment','planListFragment','chatbotPrepareFragment'],
 'direct_install_eSim_graph':['directInstallFragment','directInstallSuccessFragment'],
 'manual_install_eSim_graph':['manualPreInstallFragment','qrCodeInstallFragment','samsungQrInstallFragment','manualInstallCommonFragment','manualInstallSamsungFragment'],
 'sms_graph':['smsDetailFragment','smsReleasedSoonDetailFragment','dorleTixListFragment'],
 'help_center_graph':['helpCenterFragment','networkAndSpeedFragment','otherIssuesFragment','cancelOrderFragment','orderCancelledFragment','contactUsPrepareFragment','contactUsNoEmailFragment','createTicketSuccessFragment','countrySearchFragment'],
 'travel_graph':['travelRouterFragment','placeDetailFragment','placeCommentsFragment','placePhotosFragment','placeWhatIsOnFragment','whatIsOnDetailFragment','userSayAddFragment','userSayDetailFragment','questionnaireFragment','shortlistFragment','destinationSearchFragment','bookmarksSummaryFragment','bookmarksDetailFragment','commentsDetailFragment','activitiesDetailFragment','travelLocationFragment','callCardDetailFragment'],
 'profile_graph':['profileRouterFragment','promosFragment','promosDetailViewFragment','addReferralOrPromoCodeFragment','referralFragment','creditsFragment','settingsFragment','notificationsFragment','orderHistoryFragment','eSimSelectFragment'],
 'offline_graph':['offlineRouterFragment','offlinePageFragment','offlineDataPlansFragment','offlineInstructionsFragment'],
}
start={'nav_main':'splashFragment'}
graphs=set(G)-{'nav_main','nav_reset_password'}
ids=set()
for dp,dn,fn in os.walk(root):
    for f in fn:
        s=open(os.path.join(dp,f),errors='replace').read()
        ids|=set(re.findall(r'R\.(?:id|ResourceIds|Ids)\.(action_\w+)',s))
acts=collections.defaultdict(list)
for a in sorted(ids):
    m=re.match(r'action_(\w+?)_to_(\w+)$',a) or re.match(r'action_(\w+?)_(self)$',a)
    if not m: acts['nav_main'].append((a,None)); continue
    src,dst=m.group(1),m.group(2)
    src=src[0].lower()+src[1:]; dst=alias.get(dst,dst)
    if dst=='self': dst=src
    home=[g for g in G if src in G[g]]
    if src=='global': home=['eSim_graph']
    acts[(home[0] if home else 'nav_main',src)].append((a,dst))
def cls(d): return frag.get(d) or classes_extra.get(d)
out={}
for g,members in G.items():
    lines=['<?xml version="1.0" encoding="utf-8"?>','<navigation xmlns:android="http://schemas.android.com/apk/res/android"','    xmlns:app="http://schemas.android.com/apk/res-auto"',f'    android:id="@+id/{g}"',f'    app:startDestination="@id/{start.get(g,members[0])}">']
    for d in members:
        c=cls(d)
        if not c: lines.append(f'  <!-- {d}: no class in this version -->'); continue
        al=acts.get((g,d),[])
        if not al: lines.append(f'  <fragment android:id="@+id/{d}" android:name="{c}" />'); continue
        lines.append(f'  <fragment android:id="@+id/{d}" android:name="{c}">')
        for a,dst in al:
            if dst and (dst in graphs or dst.endswith('_graph')) or (dst and cls(dst)):
                lines.append(f'    <action android:id="@+id/{a}" app:destination="@id/{dst}" />')
            else:
                lines.append(f'    <!-- {a}: its destination has no class in this version -->')
        lines.append('  </fragment>')
    if g=='nav_main':
        for sub in sorted(graphs): lines.append(f'  <include app:graph="@navigation/{sub.lower()}" />')
    lines.append('</navigation>')
    out[g]='\n'.join(lines)+'\n'
os.makedirs('/work/main/src/main/res/navigation',exist_ok=True)
for g,t in out.items(): open(f'/work/main/src/main/res/navigation/{g.lower()}.xml','w').write(t)
print('graphs',len(out))
